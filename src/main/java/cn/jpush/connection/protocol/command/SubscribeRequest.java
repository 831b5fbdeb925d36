/*
 * Builds a SubscribeBody for targetId and, when content is non-null, adds a SubscribeItem holding
 * it as UTF-8. It returns them in a Packet built with 3 and 1 plus the rid and sid given to build.
 */
package cn.jpush.connection.protocol.command;

import cn.jpush.proto.message.SubscribeBody;
import cn.jpush.proto.message.SubscribeBodyBuilder;
import cn.jpush.proto.message.SubscribeItem;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class SubscribeRequest extends BaseRequest {

	public static final String TAG = SubscribeRequest.class.getName();

	@Expose
	long targetId;

	@Expose
	String content;

	@Override
	final Packet build(long rid, String sid) {
		SubscribeBodyBuilder subsReqB = SubscribeBody.newBuilder()
				.setTargetId(targetId);
		if (content != null) {
			SubscribeItem itemPayload = SubscribeItem.newBuilder().setContent(
					ByteString
							.copyFromUtf8(content)).build();
			subsReqB.setItem(itemPayload);
		}
		return new Packet(3, 1, rid, sid,
				subsReqB.build());
	}

}
