package com.dravero.android.typeface;

public final class R {}
