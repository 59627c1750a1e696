/*
 * Packs a string into 16-byte blocks for an NFC card and unpacks them with an integrity check.
 * getQueue emits two blocks holding the uppercase hex MD5 of the input, then one block of twelve
 * zeros plus the four-digit character count, then the data zero-padded to whole blocks.
 * getNFCDecodeString reverses this and returns "" when the MD5 no longer matches.
 */
package com.dratetix.android.device.nfc;

import com.dratetix.util.tools.BcdUtil;
import com.dratetix.util.tools.Md5Util;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;

public class NfcDataUtil {


	/**
	 * Round-trips an empty string: no data blocks are made and the count block reads 0, so
	 * decoding prints "".
	 */
	public static void main(String[] args) {
		NfcDataUtil util = new NfcDataUtil();
		String data = "";
		boolean isBcd = false;
		LinkedList<byte[]> q = util.getQueue(data, isBcd);

		String nfcData = util.getNFCDecodeString(q,isBcd);
		
		System.out.println(nfcData);
	}
	
	public LinkedList<byte[]> getQueue(String s  , boolean isBCD) {
		 
		LinkedList<byte[]> queue = new LinkedList<byte[]>();
		byte[] bs = null;
		String addStr = "";

		 
		try {
			String md5Str  =Md5Util.md5(s).toUpperCase();
			System.out.println("压缩前,md5:"+md5Str+" , data : "+s);
			queue.add(md5Str.substring(0,16).toString().getBytes());
			queue.add(md5Str.substring(16).toString().getBytes());
			
			if(isBCD) {
				bs = BcdUtil.encodeBCD(s);
			} else {
				bs = s.getBytes("iso-8859-1");
			}
			int strCount = s.length();
			int lastBlock =  bs.length % 16 ;
			if ( lastBlock != 0){
				// Padding is appended as '0' characters, and the count is doubled for BCD. For
				// example, 20 non-BCD bytes leave 4 over, so 12 zeros make two full data blocks.
				addStr = createString("0", (isBCD ? 2 : 1 )*(16 - lastBlock));
				s = s + addStr;
			}
			
			
			 
			DecimalFormat df = new DecimalFormat("0000");
			// The count is taken before padding, so 20 gives "0000000000000020", and the decoder
			// uses it to cut the padding off again.
			String countString = createString("0", 12) + df.format(strCount);
			queue.add(countString.getBytes());
			 
			if(isBCD) {
				bs = BcdUtil.encodeBCD(s);
			} else {
				bs = s.getBytes("iso-8859-1");
			}
			
			int length = bs.length ;
		 
			byte[] tmpbs = new byte[16];
			for ( int i = 0 ; i < bs.length ; i++){
					 
					tmpbs[i % 16 ] = bs[i];
					// Each full block, and the final partial one, is queued, and a fresh array is
					// started so that queued blocks never share storage.
					if ( i > 0 && ( ((i+1) % 16 ) == 0 || i  == bs.length - 1)) { 
						
						queue.add(tmpbs);
						tmpbs = new byte[16];
						System.out.println("size:"+tmpbs.length);
					}
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return queue;
	}
	
		
	private String createString(String s, int count) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < count; i++)
			sb.append(s);

		return sb.toString();
	}
	
	public String getNFCDecodeString(List<byte[]> list , boolean isBcd){
		
		String ret = "";
		try {
		StringBuilder sb = new StringBuilder();
		
		if ( list == null ){
			return ret;
		}
 
		String blockmd5 = new String(list.get(0)) + new String(list.get(1));

		int byteCount = Integer.parseInt(new String(list.get(2)));
			
		// The three header blocks are removed from the caller's own list; a count below 1 returns
		// "" and leaves the list unchanged.
		if ( byteCount >= 1) {
			
			list.remove(0);  //删除md5 前16位+后16位
			list.remove(0);
			list.remove(0);  //删除长度块
		}else {
			return "";
		}
		 
		 
			byte[] bs = new byte[list.size() * 16 ];
			for ( int i = 0 ; i < list.size() ; i++){
				for (int j = 0; j < list.get(i).length ; j++) {
					bs[i*16 + j] = list.get(i)[j];
				}
				 
			}

			sb.append( isBcd ? BcdUtil.decodeBCD( bs ) : new String(bs,"iso-8859-1"));

		ret = sb.toString().substring(0, byteCount);

		if (!blockmd5.equals(Md5Util.md5(ret).toUpperCase())) {
			return "";
		}

		System.out.println("解压后,md5:"+Md5Util.md5(ret).toUpperCase()+" , data : "+ret);
		} catch (Exception e) {
		
		}
		return ret;
	}
}
