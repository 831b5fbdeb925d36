/*
 * Wraps the exposed name field, as UTF-8, in a NameBody and returns it in a Packet built with 23
 * and 1 plus the given rid and sid; a null name leaves the body's name unset.
 */
package cn.jpush.connection.protocol.command;

import cn.jpush.proto.message.NameBody;
import cn.jpush.proto.message.NameBodyBuilder;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class NameRequest extends BaseRequest {

	@Expose
	String name;

	@Override
	final Packet build(long rid, String sid) {
		NameBodyBuilder builer = NameBody.newBuilder();
		if (name != null) {
			builer.setName(ByteString
					.copyFromUtf8(name));
		}
		return new Packet(23, 1, rid, sid,
				builer.build());
	}

}
