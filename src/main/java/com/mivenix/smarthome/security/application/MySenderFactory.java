/*
 * Supplies ACRA, through the reportSenderFactoryClasses annotation, with a new MyCrashSender on
 * every call to create.
 */
package com.mivenix.smarthome.security.application;

import android.content.Context;

import org.acra.config.ACRAConfiguration;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderFactory;

public class MySenderFactory implements ReportSenderFactory {

	@Override
	public ReportSender create(Context context, ACRAConfiguration configuration) {
	   return new MyCrashSender();
	}

}
