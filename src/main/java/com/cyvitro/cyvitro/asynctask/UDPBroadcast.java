/*
 * Sends one text datagram to a broadcast address in the background and collects every reply that
 * arrives until a receive waits five seconds with nothing. The replies are joined with ";" and
 * passed through publishProgress to onProgressUpdate, which calls the listener on the UI thread.
 * Errors and a null address are reported the same way, as an empty string or a fixed message, so
 * each run reports exactly once.
 */
package com.cyvitro.cyvitro.asynctask;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;

import com.cyvitro.cyvitro.common.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class UDPBroadcast extends AsyncTask<String, String, Void> {

	private FinishedListener finishedListener;
	private String ip = null;
	private Integer port = null;
	/**
	 * Each reply is appended with a leading ";", so replies "A" and "B" build ";A;B", which is
	 * trimmed to "A;B" before publishing.
	 */
	private String udpresult = "";

	public UDPBroadcast(WifiManager aMyWifiManager, String aBroadcastIP,
                        FinishedListener aFinishedListener) {
		ip = aBroadcastIP;
		// The destination port is fixed here, and the constructor offers no way to choose another.
		port = 48899;
		finishedListener = aFinishedListener;
	}

	public void setFinishedListener(FinishedListener aFinishedListener) {
		finishedListener = aFinishedListener;
	}

	@Override
	protected Void doInBackground(String... str) {
		if ((port != null) && (ip != null)) {
			DatagramSocket socketSend = null;
			try {
				socketSend = new DatagramSocket();
				// Both names refer to one socket, so closing either one closes the other and ends
				// the receive loop.
				DatagramSocket socketReceive = socketSend;
				// The timeout applies to each receive call, so the loop ends five seconds after
				// the last reply, not five seconds after sending.
				socketReceive.setSoTimeout(5000); //set the timeout in milisecounds.

				socketSend.setBroadcast(true);
				byte[] data_send = str[0].getBytes();
				byte[] data_receive = new byte[1024];

				InetAddress server = InetAddress.getByName(ip);

				DatagramPacket packet = new DatagramPacket(data_send, data_send.length, server, port);

				socketSend.send(packet);
				
				while(!socketSend.isClosed()) {
					DatagramPacket packet_receive = new DatagramPacket(data_receive, data_receive.length);

					try {
						socketReceive.receive(packet_receive);
						
						String subRst = new String(packet_receive.getData(), packet_receive.getOffset(), packet_receive.getLength());
						if((subRst!=null) && (!subRst.equals("")))
							udpresult += ";" + subRst;
					} catch (SocketTimeoutException et) {
						et.printStackTrace();
						socketSend.close();
						socketReceive.close();
						Logger.i(UDPBroadcast.class.getSimpleName(), "UDP接收超时");
					} catch (Exception e) {
						e.printStackTrace();
						continue;
					}
				}

				// With no reply, udpresult stays empty and the listener gets an empty string.
				if(udpresult.length()>1)
					publishProgress(udpresult.substring(1));
				else
					publishProgress("");
				
				socketSend.close();
				socketReceive.close();
				return null;
			} catch (UnknownHostException unhe) {
				unhe.printStackTrace();
				Logger.i(UDPBroadcast.class.getSimpleName(), unhe.getMessage());
				String result = "";
                publishProgress(result);
			} catch (SocketException se) {
				se.printStackTrace();
				Logger.i(UDPBroadcast.class.getSimpleName(), se.getMessage());
				String result = "";
                publishProgress(result);
			} catch (IOException ie) {
				ie.printStackTrace();
				Logger.i(UDPBroadcast.class.getSimpleName(), ie.getMessage());
				String result = "";
                publishProgress(result);
			} finally {
				if (socketSend != null)
					socketSend.close();
			}
		} else {
			String result = "Bad format for IP. Use: IP:port";
            publishProgress(result);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		// values[0] is the single string given to publishProgress. The listener must be set before
		// execute, or this throws.
		finishedListener.onFinished(values[0].toString());
	}

	protected void onPostExecute(Void... unused) {
		super.onPostExecute(null);
	}

	public interface FinishedListener {
		public void onFinished(final String result);
	}
}
