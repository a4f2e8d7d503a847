/*
 * Copies an int array into a direct IntBuffer in native byte order, rewound so reading starts at
 * the first element.
 */
package com.lanvevan.common.bitmap.utils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class BufferUtil {

	public static IntBuffer fBuffer(int[] array) {
		ByteBuffer bb = ByteBuffer.allocateDirect(array.length * 4);
		bb.order(ByteOrder.nativeOrder());
		IntBuffer fb = bb.asIntBuffer();
		fb.put(array);
		((Buffer) fb).position(0);
		return fb;
	}

}
