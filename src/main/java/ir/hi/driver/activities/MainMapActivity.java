/*
 * Hosts the driver map screen: it creates or reattaches one tagged map controller in mapRouter,
 * chosen by App.mapEngineName, and passes every marker, heat-map, camera and padding call to it,
 * doing nothing while that controller is absent. It keeps the origin, destination and
 * second-destination markers in fields so that updates move an existing marker instead of adding
 * another. Location comes from the fused provider once googleApiClient connects (onStart, then
 * onConnected, then requestLocation), or from the network provider as a one-shot fallback while it
 * is not connected. Pause and resume stop and restart those updates, and a denied permission shows
 * a dialog that asks again.
 */
package ir.hi.driver.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import ir.hi.driver.Arch.base.BaseActivity;
import ir.hi.driver.Map.mapController.google.MainGMapController;
import ir.hi.driver.Map.mapController.osm.MainOsmMapController;
import ir.hi.driver.Map.mapModel.Coordinates;
import ir.hi.driver.Map.mapModel.CustomMarker;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.Dialogs.AnnoncementDialog;
import ir.hi.driver.utils.Components.Dialogs.DialogsBuilder2;
import ir.hi.driver.utils.NotificationHelper;
import ir.hi.driver.utils.ServiceRequest;

import java.util.Arrays;
import java.util.List;

import common.MapController;
import dialogs.DialogCallback;
import callbacks.DialogCallbackHelper;
import mapevents.MapEventListener;

import heatmap.HeatMapCapable;

/**
 * Serves at once as fused location listener, Google API client callback target and map event
 * listener; onLocationChanged is empty here, so fixes go no further than this class unless it is
 * overridden.
 */
public class MainMapActivity extends PermissionActivity implements com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, MapEventListener {

    /**
     * One-shot network-provider listener built in onCreate; the same instance is both registered
     * and removed with the LocationManager, so it must not be replaced while registered.
     */
    LocationListener locationListener;
    public LocationRequest locationRequest;
    private LocationManager locationManager;
    public GoogleApiClient googleApiClient;
    /**
     * Either the Google or the OSM controller, set only by initMapController; each delegating
     * method checks it for null or uses isMapCreated first.
     */
    HeatMapCapable mapController;
    /**
     * Held so that updateMarker can move a marker and the remove methods can take it off the map;
     * null means no marker of that kind is being tracked.
     */
    public CustomMarker originMarker, destinationMarker, secondDestinationMarker;
    public Router tagRouter, mapRouter;
    public DialogsBuilder2 dialogBuilder;

    private AnnoncementDialog permissionDialog = null;
    boolean locationPending = false;
    /**
     * networkUpdatesActive is true while locationListener is registered with the LocationManager;
     * networkUpdatesPaused remembers across onPause and onResume whether to register it again.
     */
    private boolean networkUpdatesActive = false;
    private boolean networkUpdatesPaused = false;

    /**
     * The field is cleared only when the controller exists, so with no controller the reference is
     * kept and a later call can still remove the marker.
     */
    private void removeDestinationMarker() {
        if (destinationMarker != null) {
            if (mapController != null) {
                mapController.removeMarker(destinationMarker.marker);
                destinationMarker = null;
            }
        }
    }

    private void removeOriginMarker() {
        if (originMarker != null) {
            if (mapController != null) {
                mapController.removeMarker(originMarker.marker);
                originMarker = null;
            }
        }
    }

    /**
     * Synchronized so that two calls cannot both find no tagged controller and both set a root.
     * When mapRouter already holds the tagged controller, that instance is reused instead of
     * pushing a new one. Any exception leaves mapController as it was, so the map methods keep
     * doing nothing if it was null.
     */
    private synchronized void initMapController() {
        try {
            if (mapRouter != null) {

                if (mapRouter.getControllerWithTag("main_map_controller") == null) {
                    // The value "google" in App.mapEngineName selects the Google map controller;
                    // any other non-null value selects the OSM one. The cast in the reuse branch
                    // must match the type pushed earlier, or a ClassCastException is swallowed by
                    // the catch and mapController stays unchanged.
                    if (App.mapEngineName.equalsIgnoreCase("google")) {
                        MainGMapController controller = new MainGMapController(0.0, 0.0);
                        mapController = controller;
                        // setRoot replaces whatever the router shows with this controller, under
                        // the fixed tag that the lookup above searches for.
                        mapRouter.setRoot(RouterTransaction.with(controller).tag("main_map_controller"));
                    } else {
                        MainOsmMapController controller = new MainOsmMapController(0.0, 0.0, App.getInstance().getPreferences().getSocket());
                        mapController = controller;
                        mapRouter.setRoot(RouterTransaction.with(controller).tag("main_map_controller"));
                    }
                } else {
                    if (App.mapEngineName.equalsIgnoreCase("google")) {
                        mapController = (MainGMapController) mapRouter.getControllerWithTag("main_map_controller");
                    } else {
                        mapController = (MainOsmMapController) mapRouter.getControllerWithTag("main_map_controller");
                    }
                }

            }
        } catch (Exception e) {
            //init map error
        }
    }

    /**
     * The dialog is built once and reused on later denials. It cannot be cancelled, so its button
     * is the only way out, and that button asks for the permissions again, which can lead back
     * here if they are denied once more.
     */
    @Override
    public void onPermissionsDenied() {
        super.onPermissionsDenied();
        if (permissionDialog != null) {
            permissionDialog.show();
        } else {
            permissionDialog = new AnnoncementDialog.AnnoncementDialogBuilder(this,
                    AndroidUtilities.getString(R.string.permission), AndroidUtilities.getString(R.string.permission2))
                    .setCancelable(false).setTxtBtn(AndroidUtilities.getString(R.string.ok))
                    .onAcceptBtnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            permissionDialog.dismiss();
                            // Calls the superclass requestRequiredPermissions directly, skipping
                            // any override in this class.
                            MainMapActivity.super.requestRequiredPermissions();
                        }
                    }).build();
            permissionDialog.show();
        }
    }

    /**
     * Posts a request on the default EventBus; the toast is shown by whichever subscriber handles
     * show_toast requests, not here.
     */
    public void showToast(String msg) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new ServiceRequest("show_toast", msg));
    }

    public void addHeatMap(List<Coordinates> data) {
        // isMapCreated already returns false for a null controller, so no separate null check is
        // needed before the call.
        if (isMapCreated())
            mapController.addHeatMap(data);
    }

    public CustomMarker addMarker(CustomMarker customMarker, int icon) {
        if (mapController != null)
            return mapController.addMarker(customMarker, icon);
        else
            return null;
    }

    /**
     * Adds the marker of the given kind on the first call and afterwards moves it only when the
     * coordinates differ by exact double comparison; for example, ORIGIN at (35.7, 51.4) sent
     * twice adds one pin and then does nothing. Unknown type strings and calls made before the map
     * exists are ignored and are not replayed later.
     */
    public void updateMarker(String type, double lat, double lan) {
        switch (type) {
            case "ORIGIN":
                if (isMapCreated()) {
                    if (originMarker == null) {
                        originMarker = addMarker(new CustomMarker("ORIGIN", lat, lan), R.drawable.pin_home);
                    } else if (!(originMarker.location_lat == lat && originMarker.location_lan == lan)) {
                        // The field takes whatever changeMarker returns; if that is null, the next
                        // update for this kind adds a fresh pin.
                        originMarker = changeMarker(originMarker, lat, lan, R.drawable.pin_home);
                    }
                }
                break;
            case "DESTINATION":
                if (isMapCreated()) {
                    if (destinationMarker == null) {
                        destinationMarker = addMarker(new CustomMarker("DESTINATION", lat, lan), R.drawable.pin_destination);
                    } else {
                        if (!(destinationMarker.location_lat == lat && destinationMarker.location_lan == lan)) {
                            destinationMarker = changeMarker(destinationMarker, lat, lan, R.drawable.pin_destination);
                        }
                    }
                }
                break;
            case "SECOND_DESTINATION":
                if (isMapCreated()) {
                    if (secondDestinationMarker == null) {
                        secondDestinationMarker = addMarker(new CustomMarker("SECOND_DESTINATION", lat, lan), R.drawable.pin_destination_second);
                    } else {
                        if (!(secondDestinationMarker.location_lat == lat && secondDestinationMarker.location_lan == lan)) {
                            secondDestinationMarker = changeMarker(secondDestinationMarker, lat, lan, R.drawable.pin_destination_second);
                        }
                    }
                }
                break;
        }
    }

    public CustomMarker changeMarker(CustomMarker marker, double lat, double lan, int icon) {
        if (mapController != null)
            return mapController.changeMarker(marker, lat, lan, icon);
        else
            return null;
    }

    /*
     * check whether the router holds a controller with this tag
     * */
    public boolean hasController(String tag) {
        return tagRouter != null && tagRouter.getControllerWithTag(tag) != null;
    }

    /**
     * Sets padding of 160 at the top and bottom before clearing. The marker fields are left as
     * they are, so clearMarkers is what resets them.
     */
    public void clearMap() {
        if (mapController != null) {
            mapController.setPadding(0, 160, 0, 160);
            mapController.clearMap();
        }
    }

    /**
     * A new request is made on each call, with both interval and fastest interval at 5000 ms, so
     * fused fixes arrive at most once every five seconds, at high-accuracy priority.
     */
    public void createLocationRequest() {

        locationRequest = LocationRequest.create();
        locationRequest.setInterval(5000);
        locationRequest.setFastestInterval(5000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public boolean isPlayServicesAvailable() {
        // Any status other than ConnectionResult.SUCCESS counts as unavailable.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
            return true;
        else
            return false;
    }

    public boolean isMapCreated() {
        if (mapController != null) {
            return mapController.isMapCreated();
        } else {
            return false;
        }
    }

    public void moveCamera(Coordinates coordinates) {
        if (mapController != null)
            mapController.moveCamera(coordinates);
    }

    /**
     * Clears all three tracked markers, so the next updateMarker call for each kind adds a fresh
     * pin.
     */
    public void clearMarkers() {
        removeOriginMarker();
        removeDestinationMarker();
        removeDestinationSecondMarker();
    }

    /**
     * Looks up the controller by tag in tagRouter, not mapRouter, and pops it; an absent tag or
     * router does nothing.
     */
    public void removeController(String tag) {
        if (tagRouter != null) {
            if (tagRouter.getControllerWithTag(tag) != null)
                tagRouter.popController(tagRouter.getControllerWithTag(tag));
        }
    }

    @Override
    public void onMapTouched() {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    public void removeHeatMap() {
        if (isMapCreated())
            mapController.removeHeatMap();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The connection started in onStart ends here, and requestLocation now takes the fused
        // branch because the client reports itself connected.
        requestLocation();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Acts once: the first fix with non-zero latitude and longitude is passed to
        // onLocationChanged and then all updates stop; a fix with an exact zero coordinate is
        // skipped and listening goes on.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(final Location location) {
                if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                    MainMapActivity.this.onLocationChanged(location);
                    stopLocationUpdates();
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // EventBus throws if the same object registers twice, so registration is guarded against
        // activity re-creation paths that reach here again.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this))
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        new NotificationHelper(this);
    }

    @Override
    public void onCameraMove() {

    }

    @Override
    public void onCameraMoveStarted() {

    }

    @Override
    public void onCameraMoveCanceled() {
    }

    @Override
    public void onCameraIdle() {
    }

    @Override
    public void onMapLoaded() {
        // A static flag, set once the map finishes loading; nothing here sets it back to false.
        App.isReady = true;
    }

    @Override
    public void onMapCreated() {
        // The map of the main controller exists: the host's MapLoadedListener (MainActivity
        // .onMapInitialized) is told through the MapController hub.
        MapController.getInstance().onMapCreated();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers whether network updates were running so that onResume can restart them;
        // stopping them resets networkUpdatesActive but not this flag.
        networkUpdatesPaused = networkUpdatesActive;
        if (networkUpdatesPaused)
            stopLocationUpdates();
        try {
            // A null googleApiClient throws here and is only logged, so the calls below still run.
            if (googleApiClient.isConnected()) {
                stopLocationUpdates();
            }
        } catch (NullPointerException ignored) {
            Log.e("google error client", "error");
        }
        App.markOffline();
        App.setTravelFlag();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts updates that onPause stopped; requestLocation may pick the fused provider
        // instead if the client has connected in the meantime.
        if (networkUpdatesPaused) {
            networkUpdatesPaused = false;
            requestLocation();
        }
        // While the client is connected, a pending request flagged by locationPending is made
        // again.
        if (googleApiClient.isConnected()) {
            if (locationPending)
                requestLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connecting is asynchronous; location updates start from onConnected, not here.
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void removeDestinationSecondMarker() {
        if (secondDestinationMarker != null) {
            if (mapController != null) {
                mapController.removeMarker(secondDestinationMarker.marker);
                secondDestinationMarker = null;
            }
        }
    }

    public void setMapPadding(int left, int top, int right, int bottom) {
        if (mapController != null)
            mapController.setPadding(left, top, right, bottom);
    }

    public void checkPlayServicesAndInitMap() {
        // Without Play services the map is never initialised, and an error dialog is shown
        // instead.
        if (!isPlayServicesAvailable()) {
            showPlayServiceError();
        } else {
            // A null mapEngineName would throw in equalsIgnoreCase, so the map is not
            // initialised at all in that case.
            if (App.mapEngineName != null)
                initMapController();
        }
    }

    public void showPlayServiceError() {
        if (dialogBuilder != null) {
            // Shown only when dialogBuilder has been set; otherwise nothing tells the user that
            // Play services are unavailable.
            dialogBuilder.ShowGooglePlayServiceErrorDialog(new DialogCallback() {
                @Override
                public BaseActivity getActivity() {
                    return MainMapActivity.this;
                }

                @Override
                public void onAccept(Object... args) {
                    try {
                        // Opens the Play Store page for Google Play services and closes this
                        // screen; if no app can handle the view intent, the screen stays open and
                        // a toast is requested instead.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
                        startActivity(i);
                        finish();
                    } catch (ActivityNotFoundException e) {
                        showToast(AndroidUtilities.getString(R.string.browserErr));
                    }
                }

                @Override
                public void onCancel() {
                    // default cancel handling of the callback
                    DialogCallbackHelper.onCancel(this);
                }
            });
        }
    }

    public void requestLocationPermission() {
        // Unlike the retry in onPermissionsDenied, this call goes through normal dispatch, so an
        // override of requestRequiredPermissions applies.
        requestRequiredPermissions();
    }

    /**
     * Fused-provider counterpart of the one-shot network listener built in onCreate: once a fix
     * has been handled, updates stop until the next requestLocation.
     */
    public void handleLocationUpdate() {
        stopLocationUpdates();
    }

    /**
     * Asks for permissions only when neither fine nor coarse location is granted, since either one
     * suffices. With permission, the fused provider is used if the client is connected; otherwise
     * the network provider is polled every 1000 ms with no minimum distance. A null
     * googleApiClient skips everything, including the network fallback.
     */
    public void requestLocation() {
        createLocationRequest();
        if (googleApiClient != null && locationRequest != null) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                requestRequiredPermissions();
            } else {
                if (googleApiClient.isConnected()) {
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
                } else {
                    if (locationManager != null && locationListener != null) {
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, locationListener);
                        networkUpdatesActive = true;
                    }
                }
            }
        }
    }

    /**
     * Removes both the fused and the network listener, each in its own try so that a failure in
     * one does not skip the other; networkUpdatesActive turns false only when the network removal
     * succeeds.
     */
    public void stopLocationUpdates() {
        try {
            if (googleApiClient != null)
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        } catch (Exception e) {
        }
        try {
            if (locationManager != null && locationListener != null) {
                locationManager.removeUpdates(locationListener);
                networkUpdatesActive = false;
            }
        } catch (Exception e) {
        }

    }

    public void zoomToMarker(Coordinates coordinates, int zoom) {
        if (mapController != null)
            mapController.zoomToMarker(coordinates, zoom);
    }

    /**
     * The varargs become a list, and the controller takes that list before padding and toolbar
     * height, the reverse of this method's parameter order.
     */
    public void zoomToMarkers(int padding, int customToolbarHeight, Coordinates... coordinates) {
        if (mapController != null)
            mapController.zoomToMarkers(Arrays.asList(coordinates), padding, customToolbarHeight);
    }

}
