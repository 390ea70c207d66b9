#!/usr/bin/env python3
"""Writes the placeholder template art under src/main/assets/Data_Art/<category>/<level>/<NN_colour_name>/frame_N.png:
64x64 RGB frames, a white ground with one solid shape that moves from frame to frame (as LoadTemplatesJob reads them)."""
import os, struct, zlib

ROOT = os.path.join(os.path.dirname(__file__), "..", "src", "main", "assets", "Data_Art")
SIZE = 64

def png(path, pixels):
    raw = b"".join(b"\x00" + bytes(c for px in row for c in px) for row in pixels)
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data) & 0xFFFFFFFF)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", SIZE, SIZE, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw, 9)) + chunk(b"IEND", b""))

def frame(colour, inside):
    return [[colour if inside(x, y) else (255, 255, 255) for x in range(SIZE)] for y in range(SIZE)]

# (category, level, folder, colour, shape of frame i of n: (x, y) -> inside)
TEMPLATES = [
    ("Basic", "Easy", "02_red_sliding_square", (220, 40, 40), 3,
     lambda i, n: lambda x, y: 8 + 16 * i <= x < 24 + 16 * i and 24 <= y < 40),
    ("New", "Easy", "03_green_growing_bar", (40, 170, 60), 3,
     lambda i, n: lambda x, y: 28 <= x < 36 and 56 - 16 * (i + 1) <= y < 56),
    ("New", "Medium", "04_orange_rising_dot", (240, 140, 20), 4,
     lambda i, n: lambda x, y: (x - 32) ** 2 + (y - (52 - 12 * i)) ** 2 < 36),
    ("Shapes", "Hard", "05_purple_shrinking_box", (130, 50, 180), 3,
     lambda i, n: lambda x, y: 8 * (i + 1) <= x < SIZE - 8 * (i + 1) and 8 * (i + 1) <= y < SIZE - 8 * (i + 1)),
]

for category, level, folder, colour, count, shape in TEMPLATES:
    out = os.path.join(ROOT, category, level, folder)
    os.makedirs(out, exist_ok=True)
    for i in range(count):
        png(os.path.join(out, "frame_%d.png" % (i + 1)), frame(colour, shape(i, count)))
