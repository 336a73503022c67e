/*
 * Connects the app to AppMetrica using the key from the stored config. init activates the SDK and
 * turns on activity tracking, and send reports named events. Both return quietly when the key is
 * missing or empty, and both swallow any exception, such as a config with no AppMetrica section.
 */
package portal.mod.app.helper;

import android.app.Activity;

import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import portal.mod.app.Application;

public class AppMetricaHelper {

    public static void init(final Activity activity) {
        try {
            String key = Application.getData(activity).getConfig().getAppmetrica().getKey();
            if (key == null || key.equals(""))
                return;

            YandexMetricaConfig config = YandexMetricaConfig.newConfigBuilder(key).build();
            YandexMetrica.activate(activity, config);
            YandexMetrica.enableActivityAutoTracking(activity.getApplication());
        } catch (Exception e) {
        }
    }

    public static void send(Activity activity, String event) {
        try {
            String key = Application.getData(activity).getConfig().getAppmetrica().getKey();
            if (key == null || key.equals(""))
                return;
            YandexMetrica.reportEvent(event);
        } catch (Exception e) {
        }
    }
}
