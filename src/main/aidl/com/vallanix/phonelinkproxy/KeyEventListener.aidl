package com.vallanix.phonelinkproxy;

/** Told by the service of a key on the head unit: a KeyValue code and a KeyState code. */
interface KeyEventListener {
    void onKeyEvent(int keyValue, int keyState);
}
