package com.garnefen.pixelphotoeffects.Bosrina;

import com.garnefen.pixelphotoeffects.TareeGaarMaLowroh.ResultFragment;

/**
 * The smoke editor's result screen: shows and saves FinalBitmap as ResultFragment does.
 */
public class SmokeResultFragment extends ResultFragment {
}
