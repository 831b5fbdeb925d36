package cn.sylato.device;

/**
 * Plain label and info pair; both fields stay null until assigned.
 */
public class ItemLabel {
	public String label;
	public String info;
}
