#!/usr/bin/env python3
"""Writes the placeholder backgrounds the background-server stand-in serves: files/BG/<category>/ImageN.jpg,
each a 16x16 baseline JPEG of one plain colour (one DC term per block, no AC terms)."""
import os
import struct

COLOURS = {
    "Paper": [(250, 240, 200), (230, 230, 230)],
    "Pattern": [(200, 60, 60), (60, 120, 200)],
    "Scenes": [(60, 160, 80), (240, 160, 40)],
}
SIZE = 16
# Standard luminance DC table (JPEG Annex K.3): code lengths per length 1..16, then symbols (categories).
DC_BITS = [0, 1, 5, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0]
DC_VALS = list(range(12))
# An AC table with the end-of-block symbol alone (code "0"): every block has no AC terms.
AC_BITS = [1] + [0] * 15
AC_VALS = [0x00]


def huffman_codes(bits, vals):
    codes, code, k = {}, 0, 0
    for length in range(1, 17):
        for _ in range(bits[length - 1]):
            codes[vals[k]] = (code, length)
            code += 1
            k += 1
        code <<= 1
    return codes


def segment(marker, payload):
    return struct.pack(">HH", marker, len(payload) + 2) + payload


def jpeg(rgb):
    r, g, b = rgb
    ycc = [0.299 * r + 0.587 * g + 0.114 * b,
           128 - 0.168736 * r - 0.331264 * g + 0.5 * b,
           128 + 0.5 * r - 0.418688 * g - 0.081312 * b]
    dc = [int(round(8 * (v - 128))) for v in ycc]  # DCT DC term of a flat 8x8 block, quantised by 1
    dc_codes, ac_codes = huffman_codes(DC_BITS, DC_VALS), huffman_codes(AC_BITS, AC_VALS)
    out, acc, nbits = bytearray(), 0, 0

    def put(value, length):
        nonlocal acc, nbits
        acc, nbits = (acc << length) | (value & ((1 << length) - 1)), nbits + length
        while nbits >= 8:
            byte = (acc >> (nbits - 8)) & 0xFF
            out.append(byte)
            if byte == 0xFF:
                out.append(0)
            nbits -= 8

    previous = [0, 0, 0]
    for _ in range((SIZE // 8) ** 2):
        for c in range(3):
            diff, previous[c] = dc[c] - previous[c], dc[c]
            cat = abs(diff).bit_length()
            put(*dc_codes[cat])
            if cat:
                put(diff if diff > 0 else diff + (1 << cat) - 1, cat)
            put(*ac_codes[0x00])
    if nbits:
        put((1 << (8 - nbits)) - 1, 8 - nbits)
    data = b"\xff\xd8"
    data += segment(0xFFE0, b"JFIF\x00\x01\x01\x00\x00\x01\x00\x01\x00\x00")
    data += segment(0xFFDB, b"\x00" + bytes([1] * 64))
    data += segment(0xFFC0, struct.pack(">BHHB", 8, SIZE, SIZE, 3) + b"".join(
        struct.pack(">BBB", i + 1, 0x11, 0) for i in range(3)))
    data += segment(0xFFC4, b"\x00" + bytes(DC_BITS) + bytes(DC_VALS))
    data += segment(0xFFC4, b"\x10" + bytes(AC_BITS) + bytes(AC_VALS))
    data += segment(0xFFDA, struct.pack(">B", 3) + b"".join(struct.pack(">BB", i + 1, 0x00) for i in range(3))
                    + b"\x00\x3f\x00")
    return data + bytes(out) + b"\xff\xd9"


if __name__ == "__main__":
    root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "files", "BG")
    for category, colours in COLOURS.items():
        os.makedirs(os.path.join(root, category), exist_ok=True)
        for i, rgb in enumerate(colours, 1):
            with open(os.path.join(root, category, f"Image{i}.jpg"), "wb") as f:
                f.write(jpeg(rgb))
