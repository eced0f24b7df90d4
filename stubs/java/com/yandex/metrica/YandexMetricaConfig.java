// Stand-in for AppMetrica's com.yandex.metrica.YandexMetricaConfig (com.yandex.metrica is not served here).
package com.yandex.metrica;

/**
 * Holds only the API key and logs flag, unlike the library's fuller config.
 */
public class YandexMetricaConfig {
    public final String apiKey;
    public final Boolean logs;

    private YandexMetricaConfig(Builder b) {
        apiKey = b.apiKey;
        logs = b.logs;
    }

    public static Builder newConfigBuilder(String apiKey) {
        return new Builder(apiKey);
    }

    public static class Builder {
        private final String apiKey;
        private Boolean logs;

        Builder(String apiKey) {
            this.apiKey = apiKey;
        }

        public Builder withLogs() {
            logs = true;
            return this;
        }

        public YandexMetricaConfig build() {
            return new YandexMetricaConfig(this);
        }
    }
}
