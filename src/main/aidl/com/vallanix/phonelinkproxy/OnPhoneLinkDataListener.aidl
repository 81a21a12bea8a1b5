package com.vallanix.phonelinkproxy;

import com.vallanix.phonelinkproxy.PhoneLinkData;

/** Told by the service when the projection data of a source (a SourceDef code) changes. */
interface OnPhoneLinkDataListener {
    void onPhoneLinkDataChange(int source, in PhoneLinkData data);
}
