/*
 * Stand-in for the app's backend (stubs/server; NOT the real server): the REST side. Sits in the socket.io
 * pipeline ahead of its handlers; answers every request whose path is not under /socket.io/ and passes the rest on.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

final class RestHandler extends ChannelInboundHandlerAdapter {

    private final Backend backend;

    RestHandler(Backend backend) {
        this.backend = backend;
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        if (!(msg instanceof FullHttpRequest)) {
            ctx.fireChannelRead(msg);
            return;
        }
        FullHttpRequest req = (FullHttpRequest) msg;
        QueryStringDecoder uri = new QueryStringDecoder(req.uri(), StandardCharsets.UTF_8);
        if (uri.path().startsWith("/socket.io/")) {
            ctx.fireChannelRead(msg);
            return;
        }
        try {
            String verb = req.method().name(), tag = uri.path().substring(1);
            HttpResponseStatus status = HttpResponseStatus.OK;
            JsonObject answer;
            JsonObject body = body(req, uri);
            String auth = req.headers().get(HttpHeaderNames.AUTHORIZATION); // the marketer calls' Bearer token
            if (body != null && auth != null) body.addProperty("Authorization", auth);
            String lang = req.headers().get(HttpHeaderNames.ACCEPT_LANGUAGE); // the app's language (change_language keeps it)
            if (body != null && lang != null) body.addProperty("accept-language", lang);
            if (!backend.settings.headerValue().equals(req.headers().get(backend.settings.headerName()))) {
                status = HttpResponseStatus.FORBIDDEN;
                answer = Backend.failure("Wrong or missing app key.");
            } else if (body == null) {
                status = HttpResponseStatus.BAD_REQUEST;
                answer = Backend.failure("The body is neither a JSON object nor a form.");
            } else if ((answer = backend.call(verb, tag, body)) == null) {
                status = HttpResponseStatus.NOT_FOUND;
                answer = Backend.failure("No such call: " + verb + " " + tag);
            }
            StandInServer.log(verb + " " + tag + " " + body + " -> " + status.code() + " " + answer);
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                    Unpooled.copiedBuffer(answer.toString(), StandardCharsets.UTF_8));
            res.headers().set(HttpHeaderNames.CONTENT_TYPE, "application/json; charset=UTF-8")
                    .setInt(HttpHeaderNames.CONTENT_LENGTH, res.content().readableBytes())
                    // Closed after each answer: the socket.io pipeline times out connections it has not seen.
                    .set(HttpHeaderNames.CONNECTION, HttpHeaderValues.CLOSE);
            ctx.writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
        } finally {
            req.release();
        }
    }

    /** The query parameters and the JSON or FORM body as one object (FORM values as text); null if unreadable. */
    private static JsonObject body(FullHttpRequest req, QueryStringDecoder uri) {
        JsonObject b = new JsonObject();
        for (Map.Entry<String, List<String>> p : uri.parameters().entrySet()) b.addProperty(p.getKey(), p.getValue().get(0));
        String text = req.content().toString(StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return b;
        String type = String.valueOf(req.headers().get(HttpHeaderNames.CONTENT_TYPE)).toLowerCase();
        if (type.startsWith("application/json")) {
            JsonElement e;
            try {
                e = JsonParser.parseString(text);
            } catch (JsonParseException x) {
                return null;
            }
            if (!e.isJsonObject()) return null;
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) b.add(f.getKey(), f.getValue());
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (Map.Entry<String, List<String>> f : new QueryStringDecoder(text, StandardCharsets.UTF_8, false).parameters().entrySet())
                b.addProperty(f.getKey(), f.getValue().get(0));
        } else {
            return null;
        }
        return b;
    }
}
