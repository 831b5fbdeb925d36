package com.mivenix.smarthome.security.p2pconnect.connect.modle;

/**
 * The fields are package-private with no accessors, so only code in this package can read or set
 * them.
 */
public class TalkingHead
{
	//类型	int	4	音视频帧的起始码，用于确认帧的起始位置
	int startcode = 176249429;
	
	
	//类型	Char	1	编码版本号，用于判断相机与客户端版本的兼容性
	char version;
	
	
	//类型	Char	1	码流ID,0-主码流。1-子码流
	char streamid;
	
	//类型	Char	1	用户ID，0~255表示相机用户ID
	char sessid;

	//类型	Char	1	帧类型，0-I帧。1-P帧。2-音频帧
	char type;

	//类型	Char	1	保留
	char other;	
	
	
	//类型	int	4	帧计数，视频帧从0开始连续计数，音频帧沿用视频帧计数
	int frameno;
	
	//类型	int	4	本帧的数据长度，含TTALKHEAD字段
	int len;
	
	//类型	int	4	时间戳秒部分，Y2K以来的秒数
	int sectime;
	
	//类型	short	2	时间戳毫秒部分，本字段0~999
	short militime;
	
	//类型	long	8	时间戳，以百万分之一秒为单位from 1/1/1970 GMT~(Millisecond +  Microsecond)
	long timestamp;
}
