/*
 * Sends a raw byte payload to a given address and port and waits up to five seconds for each
 * reply. The first non-empty reply is reported, as text from Convert.hexString, through the
 * listener on the UI thread. A timeout or any other receive error closes the socket and reports an
 * empty string instead, and address and socket errors do the same. When the address is null,
 * nothing is sent and the listener is never called.
 */
package com.cyvitro.cyvitro.asynctask;

import android.os.AsyncTask;

import com.cyvitro.cyvitro.common.Convert;
import com.cyvitro.cyvitro.common.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Arrays;

public class UDPClient extends AsyncTask<byte[], String, Void> {

	private FinishedListener finishedListener;
	private String ip = null;
	private Integer port = null;

	/**
	 * The int port is boxed into the Integer field, so only a null address skips the send.
	 */
	public UDPClient(String aBroadcastIP, int port,
			FinishedListener aFinishedListener) {
		ip = aBroadcastIP;
		this.port = port;
		finishedListener = aFinishedListener;
	}

	public void setFinishedListener(FinishedListener aFinishedListener) {
		finishedListener = aFinishedListener;
	}

	@Override
	protected Void doInBackground(byte[]... str) {
		if ((port != null) && (ip != null)) {
			DatagramSocket socketSend = null;
			try {
				socketSend = new DatagramSocket();
				DatagramSocket socketReceive = socketSend;
				socketReceive.setSoTimeout(5000); // set the timeout in milisecounds.
				socketSend.setBroadcast(true);

				// Only the first argument to execute is sent; any others are ignored.
				byte[] data_send = str[0];
				byte[] data_receive = new byte[1024];

				InetAddress server = InetAddress.getByName(ip);

				DatagramPacket packet = new DatagramPacket(data_send,
						data_send.length, server, port);
				Logger.i(UDPClient.class.getSimpleName(), "正在发送广播");
				socketSend.send(packet);
				Logger.i(UDPClient.class.getSimpleName(), "发送广播成功");
				while (!socketSend.isClosed()) {
					DatagramPacket packet_receive = new DatagramPacket(
							data_receive, data_receive.length);
					try {
						socketReceive.receive(packet_receive);
						// This local shadows the ip field and holds the sender's address, which is
						// used only for logging.
						String ip = packet_receive.getAddress().getHostAddress();
						// subRst is used only to check that the reply is non-empty and to log it;
						// the published text comes from the raw bytes.
						String subRst = new String(packet_receive.getData(),
								packet_receive.getOffset(),
								packet_receive.getLength());
						Logger.i(UDPClient.class.getSimpleName(), subRst);
						Logger.i(UDPClient.class.getSimpleName(), "ip:" + ip);
						if ((subRst != null) && (!subRst.equals(""))) {
							// getData() returns the whole 1024-byte buffer, so only the first
							// getLength() bytes from the offset are converted to hex.
							publishProgress(Convert.hexString(Arrays.copyOfRange(
									packet_receive.getData(), packet_receive.getOffset(),
									packet_receive.getOffset() + packet_receive.getLength())));
							socketSend.disconnect();
							socketSend.close();
							socketReceive.disconnect();
							socketReceive.close();
							return null;
						}
					} catch (Exception e) {
						e.printStackTrace();
						socketSend.disconnect();
						socketSend.close();
						socketReceive.disconnect();
						socketReceive.close();
						Logger.i(UDPClient.class.getSimpleName(), "UDP接收超时");
					}
				}

				socketSend.disconnect();
				socketSend.close();
				socketReceive.disconnect();
				socketReceive.close();
				String result = "";
				publishProgress(result);
				return null;
			} catch (UnknownHostException unhe) {
				String result = "";
				publishProgress(result);
				unhe.printStackTrace();
			} catch (SocketException se) {
				String result = "";
				publishProgress(result);
				se.printStackTrace();
			} catch (IOException ie) {
				String result = "";
				publishProgress(result);
				ie.printStackTrace();
			} finally {
				if (socketSend != null) {
					socketSend.close();
				}
			}
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// The listener must be set before execute, or the first report throws here.
		finishedListener.onFinished(values[0].toString());
	}

	protected void onPostExecute(Void... unused) {
		super.onPostExecute(null);
	}

	public interface FinishedListener {
		public void onFinished(final String result);
	}
}
