package com.pelvevan.mapprovider;

/**
 * Package-private; PolylineManager implements it so MapProvider.destroy can call onDestroy.
 */
interface DestroyListener {
    void onDestroy();
}
