/*
 * Keeps the process-wide Retrofit Api and the current Data in static fields so any activity can
 * reach them through static calls. onCreate builds the Api from the url string resource with a
 * Gson converter before any activity starts. getData serves the cached object and falls back to
 * the copy PreferencesHelper stored when the field is empty, as after a process restart; in that
 * case it also initialises ads and analytics, as setData does.
 */
package portal.mod.app;

import android.app.Activity;

import androidx.multidex.MultiDexApplication;

import portal.mod.app.helper.AdsHelper;
import portal.mod.app.helper.AppMetricaHelper;
import portal.mod.app.helper.PreferencesHelper;
import portal.mod.app.model.Data;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Application extends MultiDexApplication {

        private static Api api;

        private static Data mData;
        private  Retrofit retrofit;

        @Override
        public void onCreate() {
                super.onCreate();
                retrofit = new Retrofit.Builder()
                        .baseUrl(getString(R.string.url))
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                api = retrofit.create(Api.class);
        }

        /**
         * Stores the data, persists it, then initialises ads and analytics with it.
         * setDataWithoutInit does only the first two.
         */
        public static void setData(Activity activity, Data data) {
                mData = data;
                PreferencesHelper.setData(activity, mData);
                AdsHelper.init(activity);
                AppMetricaHelper.init(activity);
        }

        /**
         * Leaves ads and analytics untouched; LoadActivity uses it to store Data.getDefault()
         * while its request is still pending.
         */
        public static void setDataWithoutInit(Activity activity, Data data) {
                mData = data;
                PreferencesHelper.setData(activity, mData);
        }

        public static Data getData(Activity activity) {
                // Only the first call after the static field is emptied reads preferences and runs
                // the two init calls; later calls return the cached object.
                if (mData == null) {
                        mData = PreferencesHelper.getData(activity);
                        AdsHelper.init(activity);
                        AppMetricaHelper.init(activity);
                }
                return mData;
        }

        public static Api getApi() {
                return api;
        }

}
