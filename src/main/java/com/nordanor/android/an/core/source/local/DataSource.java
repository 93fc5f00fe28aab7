/*
 * Supplies the ApiClient that the backend services are built on.
 */
package com.nordanor.android.an.core.source.local;

import com.nordanor.android.an.core.manager.ApiClient;

public interface DataSource {
    ApiClient getClient();
}
