/*
 * Reads and writes MIFARE Classic tags through process, which connects, skips sector 0 and
 * authenticates each other sector with authNfcSection. It reads or writes the first three blocks
 * of each authenticated sector and ignores the rest of that sector. readData, writeData and
 * cleanNfcData are thin wrappers over process, and results come back in a ResultBean whose code is
 * "1" on success and "0" otherwise. processIntent forwards tags from ACTION_TECH_DISCOVERED
 * intents to the registered NFCListener.
 */
package com.dratetix.android.device.nfc;

import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.MifareClassic;
import android.util.Log;

import com.dratetix.common.bean.ResultBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NfcUtil {

	private static String tag = "NFCUtil";
	private NFCListener mlistener;

	/**
	 * Tries key A and then key B, each with the default, MAD and NFC Forum keys, and stops at the
	 * first success. An IOException ends the attempts and returns false.
	 */
	private boolean authNfcSection(MifareClassic mfc, int sectorIndex) {
		boolean auth = false;
		try {
			auth = mfc.authenticateSectorWithKeyA(sectorIndex,
					MifareClassic.KEY_DEFAULT);

			if (!auth) {
				auth = mfc.authenticateSectorWithKeyA(sectorIndex,
						MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY);
			}

			if (!auth) {
				auth = mfc.authenticateSectorWithKeyA(sectorIndex,
						MifareClassic.KEY_NFC_FORUM);
			}

			if (!auth) {
				auth = mfc.authenticateSectorWithKeyB(sectorIndex,
						MifareClassic.KEY_DEFAULT);
			}

			if (!auth) {
				auth = mfc.authenticateSectorWithKeyB(sectorIndex,
						MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY);
			}

			if (!auth) {
				auth = mfc.authenticateSectorWithKeyB(sectorIndex,
						MifareClassic.KEY_NFC_FORUM);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		return auth;
	}

	private ResultBean process(Tag nfcTag, List<byte[]> data, boolean isRead,
			boolean isClean) {
		ResultBean rb = new ResultBean();
		rb.setResultCode("0");
		rb.setLogicMessage("Write NFC error, please back and try again");

		if (!isRead && (data == null || data.size() < 1)) {
			rb.setResultCode("0");
			rb.setLogicMessage("No Data Write");
		} else {

			List<byte[]> readDataList = new ArrayList<byte[]>();
			MifareClassic mfc = MifareClassic.get(nfcTag);
			String metaInfo = "";
			try {
				mfc.connect();
				int sectorCount = mfc.getSectorCount();

				// 扇区0不写入，其余每个扇区写3个数据块
				if (!isRead && data.size() > (sectorCount - 1) * 3) {
					rb.setResultCode("0");
					rb.setLogicMessage("NFC Card not enought Memory !");

					return rb;
				}
				boolean isFinish = false;
				for (int j = 0; j < sectorCount; j++) {
					if (j < 1) {
						continue;
					}

					// This is checked only at the start of a sector, so once the data runs out the
					// rest of that sector is filled with spaces. For example, 4 blocks fill sector
					// 1 and block 0 of sector 2, blocks 1 and 2 of sector 2 get spaces, and sector
					// 3 is never reached.
					if (isFinish) {
						break;
					}

					if (authNfcSection(mfc, j)) {
						metaInfo += "Sector " + j + ":验证成功\n";
						// 读取扇区中的区块
						int bCount = mfc.getBlockCountInSector(j);
						int blockIndexOfSector = mfc.sectorToBlock(j);

						for (int i = 0; i < bCount; i++) {
							// If the tag disconnects, the remaining blocks of this sector are
							// skipped with no error.
							if (!mfc.isConnected()) {
								continue;
							}

							if (i < 3) {

								if (isRead) {
									readDataList.add(mfc
											.readBlock(blockIndexOfSector));
								} else {
									if (data.size() > 0) {
										mfc.writeBlock(blockIndexOfSector,
												data.get(0));
										// Blocks are consumed from the front of the caller's list,
										// so writeData shrinks the list it is given.
										data.remove(0);
									} else {
										isFinish = true;
										mfc.writeBlock(blockIndexOfSector,
												"                ".getBytes());
									}

								}

							}
							blockIndexOfSector++;

						}
					} else {
						metaInfo += "Sector " + j + ":验证失败\n";
					}

				}

				mfc.close();

				// Sectors that failed authentication take no data, so blocks left over here mean
				// the card could not hold all of it.
				if (!isRead && data.size() > 0) {
					rb.setResultCode("0");
					rb.setLogicMessage("NFC card some block be Destroyed ");
					return rb;
				}

				rb.setResultData(readDataList);

			} catch (Exception e) {
				e.printStackTrace();
				Log.e("write block error", e.getMessage());
				rb.setResultCode("0");
				rb.setReason("write block error: " + e.getMessage());
				return rb;
			}

			rb.setResultCode("1");
		}
		return rb;
	}

	public List<byte[]> readData(Tag nfcTag) {

		ResultBean rb = process(nfcTag, null, true, false);

		return (List<byte[]>) rb.getResultData();

	}

	public ResultBean writeData(Tag nfcTag, List<byte[]> data) {
		return process(nfcTag, data, false, false);
	}

	/**
	 * Queues 16 spaces for every data block after sector 0, so process overwrites all of them; the
	 * method returns true only when the result code is "1".
	 */
	public boolean cleanNfcData(Tag nfcTag) {

		MifareClassic mc = MifareClassic.get(nfcTag);

		// 扇区0不写入
		int sectorCount = mc.getSectorCount() - 1;

		List<byte[]> bsList = new ArrayList<byte[]>();
		for (int i = 0; i < sectorCount * 3; i++) {
			bsList.add("                ".getBytes());
		}

		ResultBean rb = process(nfcTag, bsList, false, true);
		return rb.getResultCode().equals("1");
	}

	public void processIntent(Intent intent) {

		if (intent.getAction().equals(NfcAdapter.ACTION_TECH_DISCOVERED)) {
			// 获取到Tag标签对象,NFC读写就是对这个标签进行操作
			if (mlistener != null) {
				Tag tagFromIntent = intent
						.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				mlistener.onTagFound(tagFromIntent);
			}

		}

	}

	public void setNfcListener(NFCListener listener) {
		mlistener = listener;
	}

	public static interface NFCListener {
		public void onTagFound(Tag nfcTag);
	}
}
