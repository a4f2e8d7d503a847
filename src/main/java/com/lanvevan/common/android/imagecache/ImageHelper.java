/*
 * Reads, downloads and saves bitmaps for the image cache. A file is named by the last path segment
 * of the image address, MD5-hashed unless the matching flag is off. Loads read the whole file into
 * bytes and decode it. Saves check that the card is mounted and has room, then write PNG. The two
 * hashing flags are instance state, so a load and a save find the same file only when both used
 * the same setting.
 */
package com.lanvevan.common.android.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.lanvevan.common.android.base.AbsInitApplication;
import com.lanvevan.common.android.encrypt.IEncrypt;
import com.lanvevan.common.android.encrypt.MD5Encrypt;
import com.lanvevan.common.android.tools.SDCardHelper;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 缓存图片操作类
 * 
 * 
 */
public class ImageHelper {

    /** 默认图片压缩质量 */
    public static final int COMPRESS_QUALITY = 100;
    // 是否对读取的文件名进行MD5加密
    private boolean isMD54LoadImage = true;
    // 是否对保存的文件名进行MD5加密
    private boolean isMD54SaveImage = true;

    /**
     * Copied from CACHE_PATH when the object is constructed, so a later change to CACHE_PATH is
     * not reflected in this field.
     */
    public String mCachePath = "";

    public ImageHelper() {
        mCachePath = AbsInitApplication.CACHE_PATH;
    }

    /**
     * 读取本地图片
     * 
     * @param imageName
     *            远程图片地址
     * @return
     */
    public Bitmap loadSDImage(String imageName) {
        Bitmap mBitmap = null;
        FileInputStream fis = null;
        try {
            // For "img/pics/a.png", lastIndexOf returns 8, so "a.png" remains. A name with no
            // slash gives -1 + 1 = 0, which keeps the whole string.
            String imageNames = imageName.substring(imageName.lastIndexOf("/") + 1);// 从获取到的url中截取一段文件名，做为存储的文件名称
            // The name must be hashed the same way storeImageToSdCard hashed it, otherwise the
            // file is not found.
            if (isMD54LoadImage) {
                IEncrypt encrypt = new MD5Encrypt();
                imageNames = encrypt.encrypt(imageNames);
            }

            // When the card is not mounted, nothing is read and null is returned.
            if (SDCardHelper.getInstance().sdCardMounted()) {
                // The path is joined by plain concatenation, so CACHE_PATH must end with a
                // separator, as the default does.
                File current = new File(AbsInitApplication.CACHE_PATH + imageNames);
                if (!current.exists()) {
                    return null;
                }
                fis = new FileInputStream(current);

                // The whole file is read into memory before decoding. decodeByteArray returns null
                // for data it cannot decode.
                byte[] bytes = stream2Bytes(fis);
                // 从一个文件中创建一个位图对象
                mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            // Any other failure, such as a null imageName reaching substring, is printed and
            // leaves the result null.
            e.printStackTrace();
        } finally {
            // The finally block also runs on the early return for a missing file; fis is still
            // null there, so nothing is closed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mBitmap;
    }

    /**
     * 读取SDcard上的图片
     * 
     * @param imageName
     *            远程图片地址
     * @param path
     *            存放文件夹目录
     * @return
     */
    public Bitmap loadSDImage(String imageName, String path) {
        Bitmap mBitmap = null;
        FileInputStream fis = null;
        try {
            String imageNames = imageName.substring(imageName.lastIndexOf("/") + 1);
            // 对要读取的文件名称进行MD5加密
            if (isMD54LoadImage) {
                IEncrypt encrypt = new MD5Encrypt();
                imageNames = encrypt.encrypt(imageNames);
            }
            if (SDCardHelper.getInstance().sdCardMounted()) {
                // path must end with a separator, because it is joined to the file name by
                // concatenation.
                File current = new File(path + imageNames);
                if (!current.exists()) {
                    return null;
                }
                fis = new FileInputStream(current);
                byte[] bytes = stream2Bytes(fis);
                // 从一个文件中创建一个位图对象
                mBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mBitmap;
    }

    /**
     * 读取SDcard上的图片
     * 
     * @param imageName
     *            远程图片地址
     * @param path
     *            存放文件夹目录
     * @param isMD5
     *            读取的文件名称是否被MD5加过密
     * @return
     */
    public Bitmap loadSDImage(String imageName, String path, boolean isMD5) {
        // The flag holds for this call only; later loads look up hashed names again.
        this.isMD54LoadImage = isMD5;
        Bitmap bitmap = loadSDImage(imageName, path);
        this.isMD54LoadImage = true;
        return bitmap;
    }

    /**
     * 通过网络获取图片
     * 
     * @param path
     *            远程图片地址
     * @return
     */
    public Bitmap downloadImageWithUrl(String path) {
        Bitmap bitmap = null;
        Drawable d = null;
        InputStream is = null;
        try {
            URL url = new URL(path);
            is = url.openStream();
            if (is == null) {
                return null;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
        try {
            // The cast to BitmapDrawable further down assumes this produced a bitmap drawable;
            // other types throw ClassCastException, and data that cannot be decoded gives null.
            d = Drawable.createFromStream(is, "src");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                is.close();
            } catch (IOException e2) {
            }
            return null;
        }
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A close failure discards the already decoded drawable and returns null.
                return null;
            }
        }
        BitmapDrawable bd = (BitmapDrawable) d;
        if (bd != null) {
            bitmap = bd.getBitmap();
        }
        return bitmap;
    }

    /**
     * 将一个输入流转换成byte[]流
     * 
     * @param inStream
     * @return
     * @throws IOException
     */
    public byte[] stream2Bytes(InputStream inStream) throws IOException {
        // Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte file is read
        // as 1024, 1024 and 452 bytes. The caller owns the stream and closes it.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = inStream.read(buffer, 0, buffer.length)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.flush();
        byte[] data = outStream.toByteArray();
        return data;
    }

    /**
     * 获取图片所占用的存储空间
     * 
     * @param bitmap
     * @return
     */
    private int getImageSize(Bitmap bitmap) {

        // Measures the PNG-encoded size, the same format storeImageToSdCard writes, so the space
        // check matches the file about to be written. A null bitmap counts as 0 bytes.
        if (bitmap == null) {
            return 0;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);

            int imageSize = baos.size();

            baos.flush();
            baos.close();

            return imageSize;
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }

        return 0;
    }

    /**
     * 将图片储存到手机中
     * 
     * @param strImageName
     *            图片存放名
     * @param bitmap
     *            图片
     * @param path
     *            存放文件夹目录
     */
    public String storeImageToSdCard(String strImageName, Bitmap bitmap, String path) {
        // Every outcome of this method is reported as one of these fixed strings rather than as an
        // exception.
        if (!SDCardHelper.getInstance().sdCardMounted()) {
        	// 没有发现sd卡
            return "Memory card not found";
        }

        long availableSize = SDCardHelper.getInstance().getAvailableSdCardSize();
        // The bitmap is PNG-encoded once here to measure its size, then again when it is written.
        if (availableSize < getImageSize(bitmap)) {
            return "Not enough memory";
        }
        File bitmapDir = new File(path);
        if (!bitmapDir.exists()) {
            // The mkdirs result is not checked. If the folder cannot be created, the
            // FileOutputStream constructor fails and "Save failed" is returned.
            bitmapDir.mkdirs();
        }

        // Uses the same naming rule as loadSDImage, so a saved image can be found again from the
        // same address.
        String fileName = strImageName.substring(strImageName.lastIndexOf("/") + 1);

        if (isMD54SaveImage) {
            IEncrypt encrypt = new MD5Encrypt();
            fileName = encrypt.encrypt(fileName);
        }

        File pictureFile = new File(bitmapDir, fileName);
        // An existing file with the same name is deleted first, so the new image replaces it.
        if (pictureFile.exists()) {
            pictureFile.delete();
        }

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(pictureFile));
            // With a null bitmap, the size check passes at 0 and an empty file is left behind,
            // still reported as "Save successfully".
            if (bitmap != null) {
                // PNG is lossless, so the quality value has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY, bos);
                bos.flush();
                bos.close();
            }
            return "Save successfully";
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "Save failed";
        } catch (IOException e) {
            e.printStackTrace();
            return "Save failed";
        }
    }

    /**
     * 将图片储存到手机中
     * 
     * @param strImageName
     *            图片存放名
     * @param bitmap
     *            图片
     * @param path
     *            存放文件夹目录
     * @param isMD5
     *            是否对名称进行加密
     */
    public String storeImageToSdCard(String strImageName, Bitmap bitmap, String path, boolean isMD5) {
        // Unlike the load overload, this flag is not restored afterwards, so the setting carries
        // over to later saves on this object.
        this.isMD54SaveImage = isMD5;
        return storeImageToSdCard(strImageName, bitmap, path);
    }
}
