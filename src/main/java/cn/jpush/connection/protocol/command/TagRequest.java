/*
 * Packs targetId and the optional tagName and tagValue into a TagBody, each stored as UTF-8 when
 * present and left unset when null. The body is returned in a Packet built with 7 and 1 plus the
 * given rid and sid.
 */
package cn.jpush.connection.protocol.command;

import cn.jpush.proto.message.TagBody;
import cn.jpush.proto.message.TagBodyBuilder;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class TagRequest extends BaseRequest {

	@Expose
	long targetId;

	@Expose
	String tagName;

	@Expose
	String tagValue;

	@Override
	final Packet build(long rid, String sid) {
		TagBodyBuilder propertyReqB = TagBody.newBuilder()
				.setTargetId(targetId);
		if (tagName != null) {
			propertyReqB.setTagName(ByteString
					.copyFromUtf8(tagName));
		}
		if (tagValue != null) {
			propertyReqB.setTagValue(ByteString
					.copyFromUtf8(tagValue));
		}
		return new Packet(7, 1, rid, sid,
				propertyReqB.build());
	}
}
