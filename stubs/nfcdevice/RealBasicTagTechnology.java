package nfcdevice;

import org.robolectric.annotation.Implements;

/**
 * A Robolectric shadow with no methods: it takes the place of Robolectric's own shadow of
 * BasicTagTechnology, so that Android's connect() and transceive() run against NfcTagDevice.
 */
@Implements(className = "android.nfc.tech.BasicTagTechnology")
public class RealBasicTagTechnology
{
}
