/*
 * Static helpers that turn JSON into the app's model types, using a fresh Gson instance for each
 * call. The list parsers use a TypeToken so the element type survives erasure and Gson builds the
 * listed model objects rather than generic maps. The generic helpers take a Class and cast the
 * result to whatever type the caller assigns.
 */
package ir.hi.driver.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import ir.hi.driver.models.CancelTravelModel;
import ir.hi.driver.models.CommentDialogModel;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.models.TravelOptionsModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class GsonParser {


    public static ArrayList<CommentDialogModel> parseCommentDialogList(String json){

        Type type = new TypeToken<ArrayList<CommentDialogModel>>(){}.getType();
        ArrayList<CommentDialogModel> list = new Gson().fromJson(json, type);

        return list;
    }



    public static ArrayList<TravelOptionsModel> parseTravelOptionsList(String json)
    {
        Type type = new TypeToken<ArrayList<TravelOptionsModel>>(){}.getType();
        ArrayList<TravelOptionsModel> list = new Gson().fromJson(json, type);

        return list;
    }


    /**
     * The passed model supplies only its runtime class and is not filled in. A new instance is
     * returned, and a null model throws.
     */
    public static TravelListRowModel parseTravelListRow(String json, TravelListRowModel model){

        model = new Gson().fromJson(json, model.getClass());

        return model;
    }

    public static ArrayList<TravelListRowModel> parseTravelListRowList(JsonElement jsonElement){

        Type type = new TypeToken<ArrayList<TravelListRowModel>>(){}.getType();
        ArrayList<TravelListRowModel> list = new Gson().fromJson(jsonElement, type);

        return  list;
    }

    public static ArrayList<CancelTravelModel> parseCancelTravelList(String json){

        Type type = new TypeToken<ArrayList<CancelTravelModel>>(){}.getType();
        ArrayList<CancelTravelModel> list = new Gson().fromJson(json, type);

        return  list;
    }


    /**
     * The cast is unchecked, so a mismatch between classType and the caller's target type surfaces
     * as a ClassCastException at the caller.
     */
    public static <T> T fromJsonElement(JsonElement element, Class<?> classType){

        return (T) new Gson().fromJson(element, classType);

    }


    public static<T> T fromJsonString(String string, Class<?> classType){

        return (T) new Gson().fromJson(string, classType);

    }


    public static<T> T fromJsonObject(JSONObject jsonObject, Class<?> classType){

        // The org.json object is serialized back to text and then parsed again by Gson.
        return (T) new Gson().fromJson(jsonObject.toString(), classType);

    }

}
