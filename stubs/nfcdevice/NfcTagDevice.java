package nfcdevice;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import android.nfc.INfcTag;
import android.nfc.Tag;
import android.nfc.TransceiveResult;
import android.os.Bundle;

/**
 * Stand-in for a device: the NFC chip and a tag in its field, as Android's NFC service that the
 * tag technology classes call. It answers connect; isPresent, true while it holds the tag; transceive with the command's bytes followed
 * by the status word 90 00; timeouts, kept per technology; its max transceive length and
 * extended-length support. tag() makes the android.nfc.Tag that Android's NFC intent would hand
 * an app, carrying the technologies and extras that the caller gives.
 */
public class NfcTagDevice
	extends INfcTag.Default
{
	private static final int SUCCESS = 0;

	private final Map<Integer, Integer> timeouts = new HashMap<>();
	private final int maxTransceiveLength;
	private final boolean extendedLengthApdusSupported;

	public NfcTagDevice(int maxTransceiveLength, boolean extendedLengthApdusSupported)
	{
		this.maxTransceiveLength = maxTransceiveLength;
		this.extendedLengthApdusSupported = extendedLengthApdusSupported;
	}

	/** techList holds android.nfc.tech.TagTechnology codes (NFC_A 1, NFC_B 2, ISO_DEP 3); techExtras one Bundle each. */
	public Tag tag(byte[] id, int[] techList, Bundle[] techExtras)
	{
		return new Tag(id, techList, techExtras, 1, 1L, this);
	}

	@Override
	public int connect(int nativeHandle, int technology)
	{
		// Succeeds for any handle and technology, whereas Android's NFC service reports an error
		// once the tag has left the field.
		return SUCCESS;
	}

	@Override
	public boolean isPresent(int nativeHandle)
	{
		return true;
	}

	@Override
	public boolean isTagUpToDate(long cookie)
	{
		return true;
	}

	@Override
	public TransceiveResult transceive(int nativeHandle, byte[] data, boolean raw)
	{
		// Android's own NFC service returns the tag's actual reply here, not an echo.
		byte[] answer = Arrays.copyOf(data, data.length + 2);
		answer[data.length] = (byte) 0x90;
		return new TransceiveResult(TransceiveResult.RESULT_SUCCESS, answer);
	}

	@Override
	public int setTimeout(int technology, int timeout)
	{
		timeouts.put(technology, timeout);
		return SUCCESS;
	}

	@Override
	public int getTimeout(int technology)
	{
		return timeouts.getOrDefault(technology, 0);
	}

	@Override
	public int getMaxTransceiveLength(int technology)
	{
		return maxTransceiveLength;
	}

	@Override
	public boolean getExtendedLengthApdusSupported()
	{
		return extendedLengthApdusSupported;
	}
}
