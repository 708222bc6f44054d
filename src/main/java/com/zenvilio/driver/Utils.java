/*
 * Renders a throwable's stack trace, causes included, as a String by printing it into an in-memory
 * writer and returning what was buffered.
 */
package com.zenvilio.driver;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class Utils {

	/**
	 * stack traceの情報を文字列として返す。
	 *
	 * @param throwable 例外、エラークラス
	 * @return スタックトレースの内容
	 */
    public static String stackTraceToString(Throwable throwable)  {

        // 1. StringWriterのインスタンス作成
        try (StringWriter sw = new StringWriter();
			 PrintWriter pw = new PrintWriter(sw)) {

        	// 2. PrintWriterにスタックトレースの情報を書き込む
        	throwable.printStackTrace(pw);
        	// 3. StringWriterに書き込まれた文字列をStringとして返す。
        	return sw.toString();

        } catch (IOException ioe) {

        	// StringWriter.close is declared to throw IOException, so the catch is required;
        	// rethrowing it unchecked keeps the method free of a throws clause.
        	throw new IllegalStateException(ioe);
        }
    }
}
