package com.pelvevan.mapprovider;

/**
 * Package-private; MarkerManager implements it so MapProvider.destroy can release sources.
 */
interface Destroyable {
    void onDestroy();
}
