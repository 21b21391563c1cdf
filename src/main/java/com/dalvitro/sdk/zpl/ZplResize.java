package com.dalvitro.sdk.zpl;

import com.dalvitro.sdk.graphics.PixelImage;
import com.dalvitro.sdk.graphics.PixelImageFactory;
import com.dalvitro.sdk.utils.Utils;
import com.dalvitro.sdk.zpl.compress.ZplHexCompressed;
import com.dalvitro.sdk.zpl.image.ZplHexImage;
import com.dalvitro.sdk.zpl.image.ZplImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Rescales the numeric parameters of known ZPL commands by a factor; a factor of zero or less, the
 * default, leaves the text unchanged.
 */
public class ZplResize {
	public float factor;

	public ZplResize(float factor) {
		this.factor = factor;
	}

	public ZplResize() {
		this(-1);
	}

	/* Comandos escalados e quantos parâmetros iniciais de cada um (null = todos) */
	private static final Map<String, Integer> cmds = new HashMap<String, Integer>();
	static {
		cmds.put("FO", 2); /* Field Origin (x,y) */
		cmds.put("PW", null); /* Print Width / Label Width */
		cmds.put("FT", 2); /* Field Typeset (x,y) */
		cmds.put("CF", 3); /* Change Alphanumeric Default Font (Font,Altura,Largura) */
		cmds.put("A0", null); /* SCALABLE/BITMAPPED FONT */
		cmds.put("A1", null);
		cmds.put("A2", null);
		cmds.put("A3", null);
		cmds.put("A4", null);
		cmds.put("A5", null);
		cmds.put("A6", null);
		cmds.put("A7", null);
		cmds.put("A8", null);
		cmds.put("A9", null);
		cmds.put("A@", null);
		cmds.put("LL", null); /* Label Length */
		cmds.put("LH", null); /* Label Home */
		cmds.put("GB", null); /* Graphic Box */
		cmds.put("FB", null); /* Field Block */
		cmds.put("BY", null); /* Bar Code Field Default */
		cmds.put("BQ", 3); /* QR Code */
		cmds.put("B3", null); /* Code 39 */
		cmds.put("BC", null);
		cmds.put("B7", 2); /* PDF417 (o, h, s, c, r, t) */
	}

	/**
	 * Matches by prefix over an unordered HashMap, so the first hit depends on iteration order; a
	 * key that prefixes another key could shadow it.
	 */
	public Map.Entry<String, Integer> findCommand(String command) {
		for (Map.Entry<String, Integer> cmd : cmds.entrySet()) {
			if (command.startsWith(cmd.getKey())) {
				return cmd;
			}
		}
		return null;
	}

	public String scale(String zpl) throws Exception {
		if (factor <= 0) {
			return zpl;
		}
		if (!zpl.contains("^")) {
			return zpl;
		}
		// Splitting on '^' drops the caret, and joining with '^' restores it, so commands not
		// found in the table pass through unchanged.
		String[] commands = zpl.split("\\^");
		for (int j = 0; j < commands.length; j++) {
			Map.Entry<String, Integer> cmd = findCommand(commands[j]);
			if (cmd != null) {
				commands[j] = scaleCommand(cmd.getKey(), cmd.getValue(), commands[j]);
			} else if (commands[j].startsWith("GF")) {
				commands[j] = scaleCommandGF(commands[j]);
			}
		}
		return Utils.join(commands, "^");
	}

	private String scaleCommand(String cmd, Integer numParams, String section) throws Exception {
		try {
			String newSection = cleanString(section);
			// Every comma-separated part is tried as a number; parts that don't parse stay as they
			// are.
			String[] parts = newSection.substring(cmd.length()).split(",");
			for (int p = 0; p < parts.length; p++) {
				float f = parseFloat(parts[p], -1);
				int s;
				if (numParams != null) {
					s = numParams;
				} else {
					s = 999;
				}
				// The -1 fallback marks a part that didn't parse, so a literal -1 or anything less
				// is never scaled; only the first s parameters are scaled, and 999 means all of
				// them.
				if (f > -1 && p < s) {
					// Values keep one decimal place, e.g. a factor of 1.5 applied to 25 gives
					// 37.5, which is written into the ZPL as "37.5".
					double newValue = Utils.roundAvoid(factor * f, 1);
					if (cmd.equals("BY")) {
						// BY: largura do módulo limitada a 1-10, razão mantida
						if (p == 0) {
							if (newValue < 1) {
								newValue = 1;
							} else if (newValue > 10) {
								newValue = 10;
							}
						} else if (p == 1) {
							// The second ^BY parameter, the ratio, is left as it was.
							continue;
						}

					} else if (cmd.equals("CF")) {
						// ^CF: o primeiro parâmetro é o nome da fonte, não uma medida
						if (p == 0) {
							continue;
						}

					} else if (cmd.equals("BQ")) {
						/*
						 * ^BQ: só o terceiro parâmetro (ampliação) é escalado, limitado a 1-10
						 */
						if (p != 2) {
							continue;
						}
						if (newValue < 1) {
							newValue = 1;
						} else if (newValue > 10) {
							newValue = 10;
						}

					} else if (cmd.equals("GB")) {
						/*
						 * ^GB, Largura, Altura, Espessura, Cor (B=Black,W=White), Grau de
						 * arredondamento (0-8)
						 */
						if (p == 4) {
							if (newValue > 8) {
								newValue = 8;
							}
						}
					}

					parts[p] = String.valueOf(newValue);
				}
			}
			// The command name is put back before the scaled parameters; surrounding spaces and
			// line breaks were removed by cleanString.
			return cmd + Utils.join(parts, ",");
		} catch (Exception e) {
			throw new Exception("error scaling command", e);
		}
	}

	/**
	 * ^GFa,b,c,d,data This command defines the image for the bit map format.
	 * Only ASCII hex data without Z64 encoding is scaled; anything else is
	 * returned unchanged. <br />
	 * a = compression type (mandatory) A= ASCII hex, B= binary, C= compressed
	 * binary <br />
	 * b = binary byte count (mandatory)<br />
	 * c = graphic byte count (mandatory) <br />
	 * d = bytes per row (mandatory) <br />
	 * data = data ASCII hex characters <br />
	 */
	private String scaleCommandGF(String section) throws Exception {
		try {
			// Splits at most five fields so the commas inside the image data stay in the last
			// field.
			String[] params = splitCommandParameters(section.substring(2), 5);
			String type = cleanString(params[0]);
			// A count that doesn't parse becomes 0, and a widthBytes of 0 then makes zplToImage
			// divide by zero, which is rethrown below.
			int total = parseInt(cleanString(params[1]), 0);
			int widthBytes = parseInt(cleanString(params[3]), 0);
			String dataimg = cleanString(params[4]);

			if ("A".equals(type)) {
				if (dataimg.startsWith(":Z64:")) {
					return section;
				}
				PixelImage image = zplToImage(total, widthBytes, dataimg);
				// Sizes are truncated toward zero, so a small image with a small factor can come
				// out 0 pixels wide or high.
				int dstW = (int) (image.getWidth() * factor);
				int dstH = (int) (image.getHeight() * factor);
				image = image.createScaled(dstW, dstH);

				ZplImage graphics = new ZplHexImage(image);
				String zpl = graphics.getZplCode();
				// Drops the leading '^' of the new command, because scale() joins the sections
				// with '^' again.
				return zpl.substring(1);
			}
			return section;
		} catch (Exception e) {
			throw new Exception("error scaling GF command", e);
		}
	}

	/**
	 * Width is in whole bytes times 8, so padding bits become pixels; a height of total/widthBytes
	 * truncates any partial row.
	 */
	public static PixelImage zplToImage(int total, int widthBytes, String hexRasterBytesCompress) throws Exception {
		int width = widthBytes * 8;
		int height = total / widthBytes;
		CharSequence hexRasterBytes = ZplHexCompressed.unCompress(widthBytes, hexRasterBytesCompress);
		CharSequence binary = ZplHexImage.rasterBytesHexToBinary(hexRasterBytes);
		int[][] pixelMatrix = new int[height][width];
		int row = 0, col = 0;
		for (int i = 0; i < binary.length(); i++) {
			char c = binary.charAt(i);
			// Each newline in the binary text starts a new pixel row; '0' becomes white (-1) and
			// any other bit becomes opaque black.
			if (c == '\n') {
				col = 0;
				row++;
			} else {
				pixelMatrix[row][col] = c == '0' ? -1 : -16777216;
				col++;
			}
		}
		return PixelImageFactory.fromMatrix(pixelMatrix);
	}

	public static String cleanString(String str) {
		// Removes every space as well as CR and LF, so text with inner spaces is changed too.
		return (str == null ? "" : str.trim()).replace(" ", "").replace("\n", "").replace("\r", "");
	}

	public static String[] splitCommandParameters(String command, int limit) {
		String[] r = new String[limit];
		int index = 0, aux = 0;
		for (int i = 0; i < command.length(); i++) {
			// The last character also closes a field, but it is left out of that field unless the
			// limit is already reached; a shorter input leaves the later slots null.
			if (command.charAt(i) == ',' || i == command.length() - 1) {
				if (index >= limit - 1) {
					// The last slot takes the rest of the string, commas included.
					r[index] = command.substring(aux);
					break;
				} else {
					r[index] = command.substring(aux, i);
					aux = i + 1;
					index++;
				}
			}
		}
		return r;
	}

	private static float parseFloat(String str, float defVal) {
		try {
			return Float.parseFloat(str);
		} catch (Exception e) {
			return defVal;
		}
	}

	private static int parseInt(String str, int defVal) {
		try {
			return Integer.parseInt(str);
		} catch (Exception e) {
			return defVal;
		}
	}
}
