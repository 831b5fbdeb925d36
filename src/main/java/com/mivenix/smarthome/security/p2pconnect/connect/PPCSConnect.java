/*
 * Implements IP2PConnect by forwarding each call to the static PPCS_APIs functions and returning
 * their integer codes unchanged. p2pRead is the one method with its own logic. It reads in chunks
 * of at most CACHE_SIZE bytes into a scratch buffer for the channel and copies each chunk into the
 * caller's array until the requested count has arrived. The scratch buffers belong to the
 * instance, so reads on the same channel through one instance share a buffer.
 */
package com.mivenix.smarthome.security.p2pconnect.connect;

import com.mivenix.smarthome.security.p2pconnect.interf.IP2PConnect;
import com.p2p.pppp_api.PPCS_APIs;

public class PPCSConnect implements IP2PConnect{
	
	private int CACHE_SIZE = 500 * 1024;
	/**
	 * Ten buffers of 512,000 bytes each, picked by channel number, so a channel outside 0 to 9
	 * fails with an index error.
	 */
	private byte[][] CACHE_BUFFERS = new byte[10][CACHE_SIZE];
	
	@Override
	public int p2pConnect(String szDID, byte bEnableLanSearch, int timeout) {
		return PPCS_APIs.PPCS_Connect(szDID, bEnableLanSearch, timeout);
	}

	@Override
	public int p2pConnect_Break() {
		return PPCS_APIs.PPCS_Connect_Break();
	}

	@Override
	public int p2pDeInitialize() {
		return PPCS_APIs.PPCS_DeInitialize();
	}

	@Override
	public int p2pInitialize(byte[] initstring) {
		return PPCS_APIs.PPCS_Initialize(initstring);
	}

	@Override
	public int p2pWrite(int SessionHandle, byte bChannel, byte[] btBuf, int iBufSize) {
		return PPCS_APIs.PPCS_Write(SessionHandle, bChannel, btBuf, iBufSize);
	}

	@Override
	public int p2pRead(int SessionHandle, byte bChannel, byte[] btBuf, int[] iBufSize, int iTimeOut) {
		// iBufSize[0] is the total requested, and it is never updated with the count actually
		// read.
		int total = iBufSize[0];
		int ret = 0;
		int transfered = 0;
		byte[] buffers = CACHE_BUFFERS[bChannel];
		while (transfered != total) {
			// Requests the smaller of CACHE_SIZE and what is left: for a total of 1,200,000 the
			// calls ask for 512,000, then 512,000, then 176,000.
			int[] size = { total - transfered > CACHE_SIZE ? CACHE_SIZE : total - transfered };
			ret = PPCS_APIs.PPCS_Read(SessionHandle, bChannel, buffers, size, iTimeOut);
			// -3: read timed out, keep what arrived and retry
			if (ret == 0 || ret == -3) {
				if (size[0] > 0) {
					System.arraycopy(buffers, 0, btBuf, transfered, size[0]);
					transfered += size[0];
				}
				if (ret == -3) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ignored) {
					}
				}
			} else {
				// Any code other than 0 or -3 ends the read, and btBuf keeps only what arrived
				// before it.
				break;
			}
		}
		// Returns the last PPCS_Read code, which is 0 after a full read; a total of 0 skips the
		// loop and returns 0.
		return ret;
	}

	@Override
	public int p2pClose(int SessionHandle) {
		return PPCS_APIs.PPCS_Close(SessionHandle);
	}

	@Override
	public int p2pForceClose(int SessionHandle) {
		return PPCS_APIs.PPCS_ForceClose(SessionHandle);
	}

	@Override
	public int p2pCheckBuffer(int SessionHandle, byte iChannel, int[] WriteSize, int[] ReadSize) {
		return PPCS_APIs.PPCS_Check_Buffer(SessionHandle, iChannel, WriteSize, ReadSize);
	}
	
	public class WriteCmdClass extends Thread{

		@Override
		public void run() {
			super.run();
		}
		
	}
}
