package cn.sylato.device;

/**
 * Plain label and info pair (plus the text a QR code shows); the fields stay null until assigned.
 */
public class ItemLabel {
	public String label;
	public String info;
	public String qrContent;
}
