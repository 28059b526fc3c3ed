/*
 * Instance wrappers that forward each call unchanged to Rx's static native methods.
 */
package com.welnora;

public class RxUtil {
	public void ToneDetectInitAF(short CardType1, short CardType2, short CardType3)
	{
		Rx.ToneDetectInitAF(CardType1, CardType2, CardType3);
	}
	
	public String ToneDetectCoreAF(short[] pcmBuf)
	{
		return Rx.ToneDetectCoreAF(pcmBuf);
	}
}
