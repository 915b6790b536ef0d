package nfcdevice;

import org.robolectric.annotation.Implements;

import android.nfc.tech.IsoDep;

/**
 * A Robolectric shadow with no methods: it takes the place of Robolectric's own shadow of IsoDep,
 * so that Android's IsoDep reads the tag's extras and calls NfcTagDevice.
 */
@Implements(IsoDep.class)
public class RealIsoDep
{
}
