/*
 * String configuration lookups in which three getters may return null. mergeValues takes two
 * non-null strings and is not marked nullable.
 */
package app.ads.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.ApiMarker;
import app.contract.JsonBody;

/**
 * Provides typed access to string configuration values.
 */
public interface ConfigStore extends ApiMarker, JsonBody {

    @Nullable
    String getString(@NonNull String key);

    @Nullable
    String getOverride(@NonNull String key);

    String mergeValues(@NonNull String primary, @NonNull String fallback);

    @Nullable
    String getFallbackString(@NonNull String key);
}
