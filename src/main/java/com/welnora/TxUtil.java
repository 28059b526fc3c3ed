/*
 * Holds the tone settings, passes them to the native Tx generator, then maps a command string and
 * produces PCM samples. initGenTDAFFuncAf is the only path here that sends these settings to
 * native code.
 */
package com.welnora;

public class TxUtil {
	private float StartBit_CFreqT = 1031.25f;
	private float StopBit_CFreqT = 1218.75f;
	private float Lowbound_CFreqT = 1312.5f ;
	private short UseFreqBinNumT = 32;
	private short NonRepeatFreqNumT = 4;
	
	private float startBitLength = 0.096f;
	private float stopBitLength = 0.048f;
	private float dataBitLength = 0.02f;
    private float dataBitSilenceLength = 0.01f;
	
	private short stFadeInOutLength = 256;
	private short ddFadeInOutLength = 256;
	
	public void initGenTDAFFuncAf(short selectBandwidth, short UseFreqBinNum, short NonRepeatBinNum)
	{
		// Frequencies step in units of 93.75: selectBandwidth 11 gives 1031.25, 1218.75 and
		// 1312.5, which match the field defaults.
		StartBit_CFreqT = (float) (selectBandwidth * 93.75);
		StopBit_CFreqT = (float) ((selectBandwidth+2) * 93.75);
		Lowbound_CFreqT = (float) ((selectBandwidth+3) * 93.75);
		UseFreqBinNumT = UseFreqBinNum;
		NonRepeatFreqNumT = NonRepeatBinNum;
	
		Tx.InitGenTDAFFuncAF(StartBit_CFreqT, StopBit_CFreqT, Lowbound_CFreqT, 
				startBitLength, stopBitLength, dataBitLength, dataBitSilenceLength,
				stFadeInOutLength, ddFadeInOutLength, 48000L, (short)512, UseFreqBinNumT, NonRepeatFreqNumT);
		
	}
	
	public long getToneWithCmd(String commandT, short[] pcmBuf)
	{
		// Bin counts that divide 256, such as 32, use StringMappingCommand and others use the F
		// variant; a zero count throws ArithmeticException.
		if (256%UseFreqBinNumT == 0)
			Tx.StringMappingCommand(commandT);
		else
			Tx.StringMappingCommandF(commandT);
		
		return Tx.GenTDAFCore(pcmBuf);
	}
}
