package com.pelvevan.mapprovider;

/**
 * Package-private; ImageManager implements it so MapProvider.destroy can call onDestroy.
 */
interface DestroyListener {
    void onDestroy();
}
