// Stand-in for JourneyMap API v2: marks a plugin class.
package journeymap.api.v2.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JourneyMapPlugin {
    String apiVersion();
}
