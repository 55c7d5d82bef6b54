package app.sdk.libs.perf.apm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an int that holds an APM feature (collector) id, such as 100400 for memory. */
@Retention(RetentionPolicy.SOURCE)
public @interface FeatureId {
}
