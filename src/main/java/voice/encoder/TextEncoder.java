/*
 * Packs a text message into a short string of ASCII bytes: encodeText turns the string into bytes,
 * encode asks detectMode to classify every byte and pick one of eight modes, writeHeader emits the
 * hex header, and the matching encoder turns each section into hex digits or copies it raw. The
 * base32 and base64 encoders both pack each input value's bits MSB-first into a zeroed scratch
 * array with writeBits and mergeBits, then spell that array out with writeHexDigits. Static state
 * is limited to configuration fields that the code never modifies.
 */
package voice.encoder;

import voice.StringBytesConverter;
import voice.ByteClassifier;
import voice.DefaultStringBytesConverter;

/*
 *   Modes:
 *      0: Uncompressed, raw bytes
 *      1: Lowercase base32 prefix, trailer of raw bytes
 *      2: Base64 prefix, trailer of raw bytes
 *      3: Hexadecimal
 *      4: Prefix of raw bytes, base64 trailer
 *      5: Entire lowercase base32
 *      6: Entire base64
 *      7: Entire uppercase base32
 *      
 *   Header:
 *      First hex digit: mode shifted left by one. For modes 1, 2 and 4 its
 *      lowest bit is bit 4 of (prefix length - 1), and a second hex digit
 *      holds the low 4 bits of (prefix length - 1).
 */
public class TextEncoder {
    
    public static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
        };
        
    /**
     * Replaces bits begin..end-1 of original, counted from the most significant bit, with the low
     * (end - begin) bits of newbits; magic is the mask of that span. Example: begin 2 and end 5
     * give magic 0x38, so newbits is shifted left by 3 and only its low three bits survive.
     */
    static byte mergeBits(byte original, int begin, int end, byte newbits) {
        byte magic = (byte)(begin > 0 ? 0xff >> begin : 0xff);
        magic = (byte)(magic & (end < 8 ? 0xff << (8 - end) : 0xff));
        return (byte)(~magic & original | magic & (newbits << 8 - end));
    }
    
    /**
     * Writes the low (end - begin) bits of bits at absolute positions begin..end-1 of buffer,
     * MSB-first, and splits them across two bytes when the span crosses a byte boundary; a span
     * must be at most 8 bits so that it touches at most two bytes. Example: begin 5 and end 10 put
     * the top three of the five bits into the low bits of byte 0 and the last two into the top
     * bits of byte 1.
     */
    static void writeBits(byte [] buffer, int begin, int end, byte bits) {
        int beginPtr = begin / 8;
        int endPtr = end / 8;
        if (beginPtr == endPtr) {
            buffer[beginPtr] = mergeBits(buffer[beginPtr], begin % 8, end % 8, bits);
        } else {
            assert endPtr == beginPtr + 1;
            int startOffset = begin % 8;
            int endOffset = end % 8;
            // Shifting right by endOffset drops the bits that belong in the next byte.
            buffer[beginPtr] = mergeBits(buffer[beginPtr], startOffset, 8, (byte)(bits >> endOffset));
            
            // Keeps the low endOffset bits, the part that spills into the next byte; when end
            // falls exactly on a byte boundary, endOffset is 0 and the second merge changes
            // nothing.
            byte mask = (byte)(0xff >> (8 - endOffset) & (byte)bits);
            
            buffer[endPtr] = mergeBits(buffer[endPtr], 0, endOffset, mask);
        }
    }
    
    /**
     * Returns length so that callers can add it to their running write offset.
     */
    static int copyBytes(byte [] source, int offset, int length, byte [] target, int targetOffset) {
        for(int i = 0; i < length; i++) {
            target[i + targetOffset] = source[i + offset];
        }
        return length;
    }
    
    /**
     * Hex digits needed for length 5-bit values, rounded up: 3 characters give 15 bits, so 4
     * digits. buffer and offset are unused.
     */
    static int base32Length(byte [] buffer, int offset, int length) {
        int bitRes = length*5;
        int res = bitRes % 4 > 0? bitRes/4 + 1 : bitRes/4;
        return res;
    }
    
    /**
     * length counts output digits, not input bytes: digit i comes from byte i/2, with even i
     * taking the high nibble and odd i the low one, so an odd length emits only the high nibble of
     * the last byte.
     */
    static void writeHexDigits(byte [] buffer, int offset, int length, byte [] target, int targetOffset) {
        for (int i = 0; i < length; i++) {
            if (i % 2 == 0) {
                target[i + targetOffset] = (byte)HEX_DIGITS[buffer[i/2 + offset]>>4 & 0x0f];     
            } else {
                target[i + targetOffset] = (byte)HEX_DIGITS[buffer[i/2 + offset] & 0x0f];
            }
        }
    }
    
    /**
     * Packs each character's distance from 'a' into consecutive 5-bit fields, then writes the
     * packed bits as hex; the spare bits of the last digit are zero because the scratch array
     * starts zeroed. Returns the number of digits written.
     */
    static int decodeLowerBase32(byte [] buffer, int offset, int length, byte [] target, int targetOffset) {
        int res = base32Length(buffer, offset, length);
        
        // length bytes always have room for the 5*length packed bits.
        byte [] temp = new byte[length];
                
        for(int i = 0; i < length;i++) {
            writeBits(temp, 5*i, 5*(i+1), (byte)(buffer[i + offset] - (byte)'a'));
        }
        
        writeHexDigits(temp, 0, res, target, targetOffset);
        
        return res;
    }
    
    static int upperBase32Length(byte [] buffer, int offset, int length) {
        return base32Length(buffer, offset, length);
    }
    
    /**
     * Same packing as decodeLowerBase32, measured from 'A' instead of 'a'.
     */
    static int decodeUpperBase32(byte [] buffer, int offset, int length, byte [] target, int targetOffset) {
        int res = upperBase32Length(buffer, offset, length);
        
        byte [] temp = new byte[length];
                
        for(int i = 0; i < length;i++) {
            writeBits(temp, 5*i, 5*(i+1), (byte)(buffer[i + offset] - (byte)'A'));
        }
        
        writeHexDigits(temp, 0, res, target, targetOffset);
        
        return res;
    }
    
    /**
     * Hex digits needed for length 6-bit values: 4 characters give 24 bits, so 6 digits.
     */
    static int base64Length(byte [] buffer, int offset, int length) {
        int bitRes = length*6;
        int res = bitRes % 4 > 0? bitRes/4 + 1 : bitRes/4;
        return res;
    }
    
    /**
     * Packs ByteClassifier.base64Value of each byte into 6-bit fields, then writes the packed bits
     * as hex digits.
     */
    static int encodeBase64(byte [] buffer, int offset, int length, byte [] target, int targetOffset) {
        int res = base64Length(buffer, offset, length);
        
        byte [] temp = new byte[length];
        
        for(int i = 0; i < length;i++) {
            writeBits(temp, 6*i, 6*(i+1), (byte)ByteClassifier.base64Value(buffer[i + offset]));
        }
        
        writeHexDigits(temp, 0, res, target, targetOffset);
        
        return res;
    }
    
    static int hexLength(byte [] buffer, int offset, int length) {
        return length*8/4;
    }
    
    /**
     * Each byte becomes two hex digits, high nibble first, written straight from the source
     * without a scratch array.
     */
    static int encodeHex(byte [] buffer, int offset, int length, byte [] target, int targetOffset) {
        int res = hexLength(buffer, offset, length);
        writeHexDigits(buffer, offset, res, target, targetOffset);
        return res;
    }
    
    /**
     * Modes that carry a prefix length (1, 2 and 4) need a second header digit; length is unused.
     */
    static int headerSize(int mode, int length) {
        return mode == 1 ||
            mode == 2 ||
            mode == 4? 2 : 1;
    }
    
    /**
     * The target array should have at least 2 bytes of length starting at targetOffset.
     */
    static int writeHeader(int mode, int length, byte [] target, int targetOffset) {
        // mode << 1 is at most 14, which leaves the low bit free for bit 4 of the prefix length
        // and keeps the value a valid HEX_DIGITS index.
        target[0 + targetOffset] = (byte)(mode << 1);
        
        int hsize = headerSize(mode, length);
        
        if(hsize > 1) {
            // Storing length - 1 lets five bits cover prefix lengths 1 to 32, matching
            // maxRunLength. Example: mode 2 with length 20 gives len 19 = 0x13, so the header is
            // '5' then '3'.
            int len = length - 1;
            target[0 + targetOffset] = (byte)(target[0 + targetOffset] | (len & 0x10)  >> 4);
            target[1 + targetOffset] = (byte)HEX_DIGITS[len & 0xf];
        }
            
        // Finally, encode hex
        target[0 + targetOffset] = (byte)HEX_DIGITS[target[0 + targetOffset]];
        
        return hsize;
    }
    
    /**
     * Scans the message once with one flag per mode, then picks the first match in the order 0, 5,
     * 7, 1, 2, 4, and falls back to 6 when every byte is base64 and to 3 otherwise. For modes 1, 2
     * and 4 the prefix length goes into res[0]. An empty message gives mode 0.
     */
    static int detectMode(byte [] message, int length, int [] res) {
        boolean onlyPlain = true;
        boolean lowerThenPlain = false;
        boolean base64ThenPlain = false;
        boolean plainThenBase64 = false;
        boolean onlyLower = true;
        boolean onlyBase64 = true;
        boolean onlyUpper = true;
        int lowerEnd = 0;
        int base64End = 0;
        int plainEnd = 0;
        
        for(int i = 0; i < length; i++){
            boolean currPlain = ByteClassifier.isPlain(message[i]);
            boolean currLower = ByteClassifier.isLowerBase32(message[i]);
            boolean currUpper = ByteClassifier.isUpperBase32(message[i]);
            boolean currBase64 = ByteClassifier.isBase64(message[i]);
            
            if (onlyPlain && !currPlain) {
                onlyPlain = false;
                // Record where the plain prefix ends
                if(i > 0) {
                    // Mode 4 stays possible only if the first non-plain byte comes after at least
                    // one plain byte and is base64, and, by the check below, every later byte is
                    // base64 too.
                    plainThenBase64 = currBase64;
                    plainEnd = i;
                }
            }
            
            if (plainThenBase64 && !currBase64) {
                plainThenBase64 = false;
            }
            
            if (onlyLower && !currLower) {
                onlyLower = false;
                // Record where the lowercase prefix ends
                if(i > 0) {
                    lowerEnd = i;
                    // lowerThenPlain survives only if every byte after the lowercase prefix is
                    // plain.
                    lowerThenPlain = currPlain;
                }
            }
            
            if (lowerThenPlain && !currPlain) {
                lowerThenPlain = false;
            }
            
            if (onlyUpper && !currUpper) {
                onlyUpper = false;
            }
                
            if (onlyBase64 && !currBase64) {
                onlyBase64 = false;
            }
            
            // While everything so far is base64, track the current byte and
            // remember where plain bytes began
            if (!onlyBase64) {
                // base64ThenPlain can hold only while every byte so far is base64, so mode 2 needs
                // an all-base64 message whose last byte is plain. base64End marks where the final
                // run of plain bytes begins: two non-plain base64 bytes followed by two plain ones
                // give 2.
                base64ThenPlain = false;
            } else if (i > 0) {
                if (!base64ThenPlain && currPlain) {
                    base64End = i;
                }
                base64ThenPlain = currPlain;
            }
        }
        
        if (onlyPlain) {
            return 0;
        } else if (onlyLower) {
            return 5;
        } else if(onlyUpper) {
            return 7;
        } else if(lowerThenPlain && lowerEnd <= maxRunLength) {
            res[0] = lowerEnd;
            return 1;
        } else if(base64ThenPlain && base64End <= maxRunLength) {
            res[0] = base64End;
            return 2;
        } else if(plainThenBase64) {
            // Mode 4 caps its raw prefix at maxRunLength instead, which leaves any further plain
            // bytes in the base64 trailer.
            res[0] = 
                plainEnd >= maxRunLength? maxRunLength
                : plainEnd;

            return 4;
        }
        
        return onlyBase64 ? 6 : 3;
    }
        
    /**
     * 
     * @param message the original message to encode.
     * @param out the buffer to write to.
     * @param messageOffset the index in out where writing starts
     */
    public static int encode(byte [] message, byte [] out, int messageOffset) {
        // The one-element array lets detectMode return the prefix length along with the mode.
        int [] lengthRes = new int[1];

        int mode = detectMode(message, message.length, lengthRes);
        // off is the header size, 1 or 2. writeOff counts bytes from messageOffset, so each
        // section is written at writeOff + messageOffset and the total is returned.
        int off = writeHeader(mode, lengthRes[0], out, messageOffset);
        
        int writeOff = off;
                
        if (mode == 1) {
            // Mode 1: the lowercase prefix becomes hex digits, and the remaining message.length -
            // prefix bytes are copied unchanged.
            writeOff += decodeLowerBase32(message, 0, lengthRes[0], out, writeOff + messageOffset);
            writeOff += copyBytes(message, lengthRes[0], message.length - lengthRes[0], out, writeOff + messageOffset);
        } else if (mode == 2) {
            writeOff += encodeBase64(message, 0, lengthRes[0], out, writeOff + messageOffset);
            writeOff += copyBytes(message, lengthRes[0], message.length - lengthRes[0], out, writeOff + messageOffset);
        } else if (mode == 4) {
            // Mode 4 reverses that order: the raw prefix comes first, then the rest is packed as
            // base64.
            writeOff += copyBytes(message, 0, lengthRes[0], out, writeOff + messageOffset);
            writeOff += encodeBase64(message, lengthRes[0], message.length - lengthRes[0], out, writeOff + messageOffset);
        } else if (mode == 0) {
            writeOff += copyBytes(message, 0, message.length, out, writeOff + messageOffset);
        } else if (mode == 3) {
            writeOff += encodeHex(message, 0, message.length, out, writeOff + messageOffset);
        } else if (mode == 5) {
            writeOff += decodeLowerBase32(message, 0, message.length, out, writeOff + messageOffset);
        } else if (mode == 6) {
            writeOff += encodeBase64(message, 0, message.length, out, writeOff + messageOffset);
        } else if (mode == 7) {
            writeOff += decodeUpperBase32(message, 0, message.length, out, writeOff + messageOffset);
        }
                
        return writeOff;
    }

    static byte[] toBytes(String in) {
        return converter.getBytes(in);
    }
    
    /**
     * Turns the input String into bytes for toBytes.
     */
    private static StringBytesConverter converter = new DefaultStringBytesConverter();
    private static int maxLength = 59;
    /**
     * Largest prefix length that the 5-bit header field can express.
     */
    private static int maxRunLength = 32;
    
    public static String encodeText(String in) {
        byte [] inBytes = toBytes(in);
        
        // 2n + 7 bytes: hex at two digits per byte is the largest expansion, and the rest covers
        // the leading byte and up to two header bytes.
        byte [] messageBuffer = new byte[inBytes.length*2 + 7];
        // The output always starts with '6' before the header.
        messageBuffer[0] = (byte)HEX_DIGITS[6];
        
        // encode returns the count of bytes written after index 1, so adding 1 includes the
        // leading '6'.
        int l = 1 + encode(inBytes, messageBuffer, 1);

        return new String(messageBuffer, 0, l);
    }
}
