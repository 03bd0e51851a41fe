package com.pelvevan.mapprovider;

/**
 * Package-private; SourceManager implements it so MapProvider.destroy can release sources.
 */
interface Destroyable {
    void onDestroy();
}
