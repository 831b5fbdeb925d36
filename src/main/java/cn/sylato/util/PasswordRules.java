/*
 * Checks a password against four strength rules and returns one flag per rule, with every flag
 * forced true when the AppContext.BUILD_CHECK_PWD switch is off.
 */
package cn.sylato.util;

import cn.sylato.AppContext;

public class PasswordRules  {
    /**
	 * @return   has digit, length within 8..64, has uppercase char, has lowercase char
	 */
	public static boolean[] checkStrength(String pwd) {
        boolean[] strengthRules = new boolean[4];  // hasNumber, isGreatNumber8, hasUpper, hasLower, 

        boolean hasNumber = false;
        boolean isGreatNumber8 = true;
        boolean hasUpper = false;
        boolean hasLower = false;

        if(null == pwd || pwd.length() < 8) {
            isGreatNumber8 = false;
        }
        if(pwd.length() > 64){
        	isGreatNumber8 = false;
        }

        // Bytes come from the platform default charset, only the first pwd.length() bytes are
        // scanned, and only ASCII digits and letters count.
        byte[] pwdBytes = pwd.getBytes();
        for (int i = 0; i < pwd.length(); i++) {
            if(pwdBytes[i] >= 0x30 && pwdBytes[i] <= 0x39) {
            	hasNumber = true;
            }
            if(pwdBytes[i] >= 0x61 && pwdBytes[i] <= 0x7A) {
            	hasLower = true;
            }
            if(pwdBytes[i] >= 0x41 && pwdBytes[i] <= 0x5A) {
            	hasUpper = true;
            }
            // Scanning stops at the first space, so "ab Cd1" counts only the lowercase 'a' and
            // 'b'.
            if(pwdBytes[i] == 0x20) {
                break;
            }
        }
        
        strengthRules[0] = hasNumber;
        strengthRules[1] = isGreatNumber8;
        strengthRules[2] = hasUpper;
        strengthRules[3] = hasLower;

        if (!AppContext.BUILD_CHECK_PWD) {
            strengthRules[0] = true;
            strengthRules[1] = true;
            strengthRules[2] = true;
            strengthRules[3] = true;
        }

        return strengthRules;
    }
}
