/*
 * Turns the exposed targetId, alias and tags fields into an AliasBody and wraps it in a Packet
 * built with 12 and 1 plus the rid and sid passed to build.
 */
package cn.jpush.connection.protocol.command;

import cn.jpush.proto.message.AliasBody;
import cn.jpush.proto.message.AliasBodyBuilder;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class AliasRequest extends BaseRequest {

	@Expose
	long targetId;

	@Expose
	String alias;

	@Expose
	String tags;

	@Override
	final Packet build(long rid, String sid) {
		AliasBodyBuilder builder = AliasBody.newBuilder().setTargetId(
				targetId);
		// A null alias or tags is left unset in the body, and non-null values are stored as UTF-8.
		if (alias != null) {
			builder.setAlias(ByteString
					.copyFromUtf8(alias));
		}
		if (tags != null) {
			builder.setTags(ByteString
					.copyFromUtf8(tags));
		}
		return new Packet(12, 1, rid, sid,
				builder.build());
	}

}
