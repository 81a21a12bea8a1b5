package com.vallanix.phonelinkproxy;

parcelable PhoneLinkData;
