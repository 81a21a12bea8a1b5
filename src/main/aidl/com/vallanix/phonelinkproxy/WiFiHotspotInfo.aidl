package com.vallanix.phonelinkproxy;

parcelable WiFiHotspotInfo;
