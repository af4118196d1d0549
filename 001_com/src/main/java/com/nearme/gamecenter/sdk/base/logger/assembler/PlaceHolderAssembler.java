package com.nearme.gamecenter.sdk.base.logger.assembler;

/**
 * Puts arguments into a message: each "{}" or "%s" takes the next argument in order; arguments
 * left over are appended, separated by spaces.
 */
public class PlaceHolderAssembler {

    public String assemble(String msg, String... args) {
        String text = msg == null ? "" : msg;
        if (args == null || args.length == 0) {
            return text;
        }
        StringBuilder sb = new StringBuilder();
        int argIndex = 0;
        int i = 0;
        while (i < text.length()) {
            if (argIndex < args.length && i + 1 < text.length()
                    && ((text.charAt(i) == '{' && text.charAt(i + 1) == '}')
                    || (text.charAt(i) == '%' && text.charAt(i + 1) == 's'))) {
                sb.append(args[argIndex++]);
                i += 2;
            } else {
                sb.append(text.charAt(i++));
            }
        }
        while (argIndex < args.length) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(args[argIndex++]);
        }
        return sb.toString();
    }
}
