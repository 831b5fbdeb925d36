/*
 * Makes a smaller JPEG copy of an image file. compressFile decodes the file with a sample size
 * based on 480 px width for landscape images or 300 px height for portrait ones. When asked, it
 * rotates the image upright using readExifRotation and rotateBitmap. compressImage then lowers the
 * JPEG quality until the data is about 100 KB, and the result is written to a second path.
 */
package com.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

			   /**
			    * Re-encodes as JPEG at quality 60, 50, 40… until the result is small enough or quality 0 is used. The
			    * first encode at 100 only serves the first size check.
			    */
			   private static Bitmap compressImage(Bitmap image) {
				   
				   ByteArrayOutputStream baos = new ByteArrayOutputStream();
				   image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
				   int options = 60;//压缩质量
				   // Integer division puts the cutoff near 101 KB: 103,000 bytes gives 100 and
				   // stops, 103,424 bytes gives 101 and continues. After quality 0, options
				   // becomes -10 and the loop ends whatever the size.
				   while ( baos.toByteArray().length / 1024>100 && options >= 0) {	//循环判断如果压缩后图片是否大于100kb,大于继续压缩		
				   baos.reset();//重置baos即清空baos
				   image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
				   options -= 10;//每次都减少10
				   }
				   ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
				   // The JPEG bytes are decoded back into a new Bitmap, so the caller gets the
				   // lossy pixels; decodeStream yields null if they cannot be decoded.
				   Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
				   return bitmap;
				   }
			   
			   /**
				 * 旋转bitmap。生成了新图片时会回收原图
				 *
				 * @param source 被纠正的原图
				 * @param degree 需要纠正的角度
				 * @return 新图片, 旋转失败时返回原图
				 */
				public static Bitmap rotateBitmap(Bitmap source, int degree) {
					if (source == null ) {
						return null;
					}
					Matrix m = new Matrix();
					m.postRotate(degree);
					Bitmap bmp = null;
					try {
						bmp = Bitmap.createBitmap(source,
								0, 0,
								source.getWidth(), source.getHeight(),
								m, true);
					} catch (OutOfMemoryError e) {
					}
					if (bmp == null) {
						bmp = source;
					}
					// Recycling happens only when a separate bitmap was produced, so in that case
					// the caller must not use source afterwards.
					if (source != bmp) {
						source.recycle();
					}
					return bmp;
				}
			   
				private static int readExifRotation(String fileName) {
					int degree = 0;
					ExifInterface exifInterface = null;
					try {
						exifInterface = new ExifInterface(fileName);
						int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
						// Only the three pure rotations map to angles; normal, flipped, transposed
						// and unknown values give 0, as does an IOException.
						switch (orientation) {
						case ExifInterface.ORIENTATION_ROTATE_90:
							degree = 90;
							break;
						case ExifInterface.ORIENTATION_ROTATE_180:
							degree = 180;
							break;
						case ExifInterface.ORIENTATION_ROTATE_270:
							degree = 270;
							break;
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
					return degree;
				}
				
				public static void compressFile(String f, boolean compress, String f1)
				{
					if (!TextUtils.isEmpty(f)) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						// This first decode only fills outWidth and outHeight and returns no
						// pixels, so bitmap is null here.
						options.inJustDecodeBounds = true;
						Bitmap bitmap = BitmapFactory.decodeFile(f, options);

						options.inJustDecodeBounds = false;
						int w = options.outWidth;
						int h = options.outHeight;
						int size = 1;
						float ww = 480f;
						float hh = 300f;

						// Example: 4000×3000 gives 4000/480 = 8.33, so 8; 3000×4000 gives 4000/300
						// = 13.33, so 13; a square image keeps 1. Android rounds inSampleSize down
						// to a power of two, so 13 acts as 8.
						if (w > h && w > ww) {
							size = (int)(options.outWidth/ww);
						} else if (w < h && h > hh) {
							size = (int)(options.outHeight/hh);
						}

						if (size <= 0)
							size = 1;
						options.inSampleSize = size;

						bitmap = BitmapFactory.decodeFile(f, options);
						// The flag only controls EXIF rotation; the quality loop below runs either
						// way.
						if (compress)
							bitmap =  rotateBitmap(bitmap, readExifRotation(f));
							
						// If BitmapFactory cannot decode the file, nothing is written and any
						// existing target file is left as it is.
						if(bitmap!=null)
						{
							Bitmap compressed = compressImage(bitmap);//调用上面压缩方法
							File compressedFile = new File(f1);
							if (compressedFile.exists()) {
								compressedFile.delete();
							}

							FileOutputStream fos = null;
							try {
								fos = new FileOutputStream(compressedFile);
								// The already lossy pixels are encoded again at quality 100 rather
								// than written as the bytes measured in compressImage.
								compressed.compress(Bitmap.CompressFormat.JPEG, 100, fos);
								fos.flush();
								fos.close();
							} catch (FileNotFoundException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}

							// Both bitmaps are recycled whether or not the write succeeded.
							bitmap.recycle();
							compressed.recycle();
							
						}
						
					}
				}
	
}
