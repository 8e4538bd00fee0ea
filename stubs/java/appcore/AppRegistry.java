package appcore;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in (stubs/) for the Firebase app registry, which is not served: one default app whose
 * options are stubs/data/kds-stub-data.json and which holds the auth stand-in.
 */
public final class AppRegistry {
    public static final AppRegistry DEFAULT = new AppRegistry("[DEFAULT]");

    public final String name;
    public final JsonObject options;
    public final FirebaseAuth auth = new FirebaseAuth(this);

    private AppRegistry(String name) {
        this.name = name;
        try (Reader data = new InputStreamReader(AppRegistry.class.getResourceAsStream("/kds-stub-data.json"), StandardCharsets.UTF_8)) {
            options = JsonParser.parseReader(data).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stubs data file missing", e);
        }
    }

    public static AppRegistry initialize(Context context) {
        return DEFAULT;
    }

    /**
     * The app of that name; this stand-in has only the default one.
     */
    public static AppRegistry get(String name) {
        return DEFAULT;
    }
}
