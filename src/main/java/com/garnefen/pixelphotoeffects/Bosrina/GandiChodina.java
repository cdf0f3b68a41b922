package com.garnefen.pixelphotoeffects.Bosrina;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.Tusat;

/**
 * The smoke editor's result screen: shows and saves FinalBitmap as Tusat does.
 */
public class GandiChodina extends Tusat {
}
