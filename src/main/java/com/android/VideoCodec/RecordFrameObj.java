package com.android.VideoCodec;

import com.bravador.FrameObject;

/**
 * 录像用的一帧数据，与 com.bravador.FrameObject 相同（时间戳为 90kHz 时钟）
 */
public class RecordFrameObj extends FrameObject
{
	public RecordFrameObj(byte[] data, int timeStamp, boolean iframeTag)
	{
		super(data, timeStamp, iframeTag);
	}
}
