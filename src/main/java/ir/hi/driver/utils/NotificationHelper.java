/*
 * Posts app notifications on three channels and plays an alert through its own MediaPlayer.
 * showNotification creates the channel on API 26 and above, builds the notification with
 * getChannelId and getSoundUri, and starts playSound unless the player is already playing. It then
 * posts under id 0 for auto-cancel or 1 for ongoing notifications, the same ids cancelNotification
 * clears. The player field is shared: each playSound releases it and replaces it. Before each
 * play, applyVolume sets the device music stream from the user's saved settings.
 */
package ir.hi.driver.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import session.UserSession;

import java.io.File;

public class NotificationHelper {
    /**
     * These three strings are the only keys that createChannel and getChannelId match.
     */
    public String newTravelId = "newTravel";
    public String  endTravelId = "endTravel";
    public String  notificationAppId = "notificationApp";
    public int soundTypeOne =1,soundTypeTwo=2,soundTypeThree=3,soundTypeFour=4;
    private Context context;
    private MediaPlayer player;
    UserSession  settings;
    NotificationChannel channel;
    public NotificationHelper(Context context){
        this.context = context;
        // The player is created up front so the isPlaying check in showNotification and the
        // release in playSound always have an instance.
        player = new MediaPlayer();
        this.settings = new UserSession(context);
    }


    /**
     * This changes the device-wide music stream, not just this player. For example, with a stream
     * max of 15 and a saved volume of 60, the target is 9. If the current level is 2 or less, it
     * is set to 20% of max instead (15 gives 3). When muted, the stream is set to its own current
     * level, which leaves it as it was.
     */
    private void applyVolume() {

        boolean muted = settings.isMuted();
        double vol = settings.getVolume();


        AudioManager aum = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        if(!muted){
            double targetVolume = (vol / 100) * aum.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            if(aum.getStreamVolume(AudioManager.STREAM_MUSIC) <= 2){
                aum.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(aum.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.2), 0);
            }else{
                aum.setStreamVolume(AudioManager.STREAM_MUSIC, (int) targetVolume, 0);
            }
        }else{
            aum.setStreamVolume(AudioManager.STREAM_MUSIC, aum.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
        }
    }

    private void playSound(Uri uri){


        // getSoundUri returns null except on API 26+ with isSilent set, so in all other cases
        // nothing plays here.
        if (uri == null)
            return;
        // Releasing first stops any earlier sound and frees its resources before the new player
        // replaces it.
        player.release();
        player = new MediaPlayer();
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).setLegacyStreamType(AudioManager.STREAM_MUSIC)
                .build();

        player.setAudioAttributes(audioAttributes);
        applyVolume();
        try {
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // start playing after finishing buffering
                    mediaPlayer.start();
                }
            });
            player.setDataSource(context,uri);
            // Preparing is asynchronous, so playback begins in onPrepared. A failure in
            // setDataSource shows the exception text in a toast instead.
            player.prepareAsync();



        } catch (Exception e){
            Toast.makeText(context,""+e.toString(),Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Returns null below API 26, and also for any id other than the three known keys. With
     * isSilent set, the channel's sound is removed so that only the app's own player is heard.
     */
    public NotificationChannel createChannel( String id,  int type,boolean isSilent){
        NotificationChannel channel = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            channel=null;
            switch (id)                {
                case "notificationApp":
               channel = ChannelFactory.create(getChannelId(id), AndroidUtilities.getString(R.string.notificationApp), NotificationManager.IMPORTANCE_HIGH,null);
                            break;
                case "newTravel":
               channel = ChannelFactory.create(getChannelId(id), AndroidUtilities.getString(R.string.newRravel), NotificationManager.IMPORTANCE_HIGH,null);

                            break;
                case "endTravel":
               channel = ChannelFactory.create(getChannelId(id), AndroidUtilities.getString(R.string.endOfTravel), NotificationManager.IMPORTANCE_HIGH,null);

                            break;
            }
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();
            if(isSilent){
                if(channel!=null)
                    channel.setSound(null,null);
            }
        }
        return channel;
    }


    /**
     * Any id other than endTravel or notificationApp, including unknown ones, falls back to the
     * newTravel channel id.
     */
    public String getChannelId(String id) {
        String chId = "ir.hi.driver.notification.newTravel";
        switch (id) {
            case "newTravel":
                break;
            case "endTravel":
                chId = "ir.hi.driver.notification.endTravel";
                break;
            case "notificationApp":
                chId = "ir.hi.driver.notification.notificationApp";
                break;
        }

        return chId;
    }


    /**
     * A URI is returned only on API 26+ when isSilent is true (the channel is then silent and the
     * app plays this URI through its own player). Every other case gives null, so the
     * builder gets no sound. Types 2 and 3 map to the same resource, and any type other than 2 to
     * 4 keeps the first sound.
     */
    public Uri getSoundUri(int soundType,boolean isSilent) {
        String base = "android.resource://" + context.getPackageName() + File.separator;
        Uri sound = Uri.parse(String.valueOf(Uri.parse(  base + R.raw.realm)));
        Uri soundTwo  = Uri.parse(String.valueOf(Uri.parse(  base + R.raw.policeretro)));
        Uri soundThree= Uri.parse(String.valueOf(Uri.parse(  base + R.raw.policeretro)));
        Uri soundFour = Uri.parse(String.valueOf(Uri.parse(  base + R.raw.policesirene2)));
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O && isSilent) {
                    if (soundType == 2)
                        sound = soundTwo;
                    else if (soundType == 3)
                        sound = soundThree;
                    else if (soundType == 4)
                        sound=soundFour;
            }  else
                sound = null;
        return sound;
    }


    /**
     * The ids match showNotification: true clears the ongoing notification (id 1) and false the
     * auto-cancel one (id 0).
     */
    public void cancelNotification(boolean cancelId){
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if(cancelId)
            notificationManager.cancel(1);
        else
            notificationManager.cancel(0);
    }
    public void showNotification(String title, String body, boolean autoCancel, boolean isSilent, String channelId, int soundType) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // A channel must exist before notify on API 26+. It is created on every call, and the
            // platform reuses any channel already registered under the same id.
            channel=createChannel(channelId ,soundType ,isSilent);
            notificationManager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getChannelId(channelId))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(icon)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setLights(Color.YELLOW,500,500)
                .setColor(Color.BLACK)
                .setSound(getSoundUri(soundType,isSilent), AudioManager.STREAM_MUSIC)
                .setAutoCancel(autoCancel)
                .setOngoing(!autoCancel);

        // While a sound is still playing, a new notification does not restart or replace it. A
        // new-travel notification uses sound type 4 when the stored app-open preference is "true".
        if (!player.isPlaying()) {
            if (channelId.equals(newTravelId)&&settings.getPreference(App.appOpenKey).equalsIgnoreCase("true")) {
                playSound(getSoundUri(soundTypeFour,isSilent));
            } else {
                playSound(getSoundUri(soundType,isSilent));
            }
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Using one id per kind means a new notification replaces the previous one of the same
        // kind instead of stacking.
        int id = 1;
        if(autoCancel)
            id = 0;

        PendingIntent pendingIntent;

        // The fixed request code 2 makes every notification share one PendingIntent to
        // MainActivity. From API 31 a mutability flag is required, so FLAG_MUTABLE is used there
        // and FLAG_UPDATE_CURRENT on older versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S)
            pendingIntent = PendingIntent.getActivity(context, 2, intent,PendingIntent.FLAG_MUTABLE);

        else
            pendingIntent = PendingIntent.getActivity(context, 2, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(pendingIntent);
        notificationManager.notify(id, notificationBuilder.build());
    }
}
