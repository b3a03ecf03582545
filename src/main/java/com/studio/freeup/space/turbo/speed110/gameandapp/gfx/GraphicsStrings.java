/*
 * Maps an int id to fixed ini text through one switch in decode, the only public entry point. Ids
 * 20 to 26 are assembled on each call by presetBlock, which pairs each PRESET_KEYS entry with the
 * value at the same position in one PRESET_VALUES row, and puts decode(206) before each pair.
 * PRESET_KEYS itself is filled by calling decode during class initialization. That works only
 * because those ids return literals and never reach presetBlock, which reads PRESET_KEYS.
 */
package com.studio.freeup.space.turbo.speed110.gameandapp.gfx;

/**
 * The ini text that PubgGFXActivity writes into the game's UserCustom.ini, by id, in the form that
 * file stores it: after the "+CVars=" prefix each CVar key and value is kept as the file's
 * hex text, so an entry is written to the file as it is. 20..26 are the preset blocks, the other
 * ids single keys and values, and 202 to 208 the separators and markers around them.
 */
public class GraphicsStrings {

    /**
     * The keys of every preset block, in the order the block writes them: the single keys that the
     * other settings write, the key that applyStyles names itself, and one that only presets write.
     */
    private static final String[] PRESET_KEYS = {
            decode(27), decode(28), decode(29), decode(30), decode(31), decode(54),
            "0B572C0A1C0B313D2B2A1C0D0D10171E44",
            decode(67), decode(88), decode(92), decode(93), decode(94), decode(95),
            decode(124), decode(125), decode(126), decode(127), decode(128),
            "0B572C0A1C0B280C1815100D002A1C0D0D10171E57290B1C0A1C0D44"
    };

    /** The values of preset blocks 20..26, one for each of PRESET_KEYS. */
    private static final String[][] PRESET_VALUES = {
            {"4C484B", "48", "495749", "49", "495748", "49574E4C", "48", "49", "49", "49", "48", "48", "49", "4A49", "4A49", "4B", "48", "4A4A574A", "49"},
            {"4C484B", "48", "495749", "49", "495748", "485749", "48", "49", "48", "4B", "4B", "4B", "4B", "4A49", "4A49", "4B", "48", "4A4A574A", "48"},
            {"4B494D41", "4B", "485749", "48", "4957494C", "48574B4C", "48", "49", "49", "4B", "4B", "4B", "4B", "4A49", "4A49", "4B", "48", "4A4A574A", "4B"},
            {"4B494D41", "4B", "485749", "48", "4957494C", "48574B4C", "48", "49", "48", "4B", "4B", "4B", "4B", "4F49", "4F49", "4D", "48", "484F574E", "4A"},
            {"4B494D41", "4B", "485749", "48", "4957494C", "48574C", "48", "48", "4B", "4B", "4B", "4B", "4B", "4F49", "4F49", "4D", "48", "484F574E", "4D"},
            {"4B494D41", "4B", "485749", "48", "4957494C", "4B5749", "48", "48", "4B", "4B", "4B", "4B", "4B", "4049", "4049", "4F", "49", "48485748", "4C"},
            {"4B494D41", "4B", "485749", "48", "4957494C", "4A5749", "48", "48", "4B", "4B", "4B", "4B", "4B", "4049", "4049", "4F", "49", "48485748", "4F"}
    };

    /** One "+CVars=" line for each key with its value. */
    private static String presetBlock(String[] values) {
        // Builds 19 lines, one per key. For id 20 the first line is decode(206), then decode(27),
        // then "4C484B", then CRLF, with nothing between key and value.
        StringBuilder block = new StringBuilder();
        // Each PRESET_VALUES row has 19 entries, one per key; a shorter row would throw
        // ArrayIndexOutOfBoundsException here.
        for (int i = 0; i < PRESET_KEYS.length; i++) {
            // The line ending is appended as a literal here rather than through decode(202).
            block.append(decode(206)).append(PRESET_KEYS[i]).append(values[i]).append("\r\n");
        }
        return block.toString();
    }

    /**
     * Returns null for any id without a case, such as 39 or 61; appending that result to a
     * StringBuilder writes the text null.
     */
    public static String decode(int id) {
        switch (id) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                // id - 20 picks row 0 for id 20 up to row 6 for id 26, and the string is rebuilt
                // on every call.
                return presetBlock(PRESET_VALUES[id - 20]);
            case 27:
                // Ids 27 to 31 are also the first five entries of PRESET_KEYS; 32 and 33 are keys
                // that no preset block writes.
                return "0B572A11181D160E573418013A2A342B1C0A16150C0D10161744";
            case 28:
                return "0B572A11181D160E573A2A345734180134161B10151C3A180A1A181D1C0A44";
            case 29:
                return "0B572A11181D160E573D100A0D18171A1C2A1A18151C34161B10151C44";
            case 30:
                return "0B5734161B10151C573D00171814101A2A11181D160E280C1815100D0044";
            case 31:
                return "0B572A11181D160E572B181D100C0A2D110B1C0A1116151D34161B10151C44";
            case 32:
                return "0B572A11181D160E573A2A34572D0B18170A100D1016172A1A18151C44";
            case 33:
                return "0B572A11181D160E57290B1C2A11181D160E2B1C0A16150C0D10161744";
            case 34:
                // Several values repeat under different ids: 36 and 56 return the same text, as do
                // 130 and 131.
                return "4B494D41";
            case 35:
                return "4B";
            case 36:
                return "485749";
            case 37:
                return "48";
            case 38:
                return "4957494C";
            case 54:
                // Id 54 is the sixth entry of PRESET_KEYS.
                return "0B5734161B10151C3A16170D1C170D2A1A18151C3F181A0D160B44";
            case 55:
                return "49574E4C";
            case 56:
                return "485749";
            case 57:
                return "48574B4C";
            case 58:
                return "48574C";
            case 59:
                return "4B5749";
            case 60:
                return "4A5749";
            case 62:
                return "48";
            case 63:
                return "4B";
            case 64:
                return "4A";
            case 65:
                return "4D";
            case 66:
                return "4C";
            case 67:
                // Ids 67, 88 and 92 to 95 fill the eighth to thirteenth positions of PRESET_KEYS.
                return "0B5734161B10151C5735101E110D3C1F1F1C1A0D0A280C1815100D0044";
            case 68:
                return "49";
            case 69:
                return "48";
            case 70:
                return "4B";
            case 71:
                return "4A";
            case 88:
                return "0B5734180D1C0B101815280C1815100D00351C0F1C1544";
            case 89:
                return "49";
            case 90:
                return "48";
            case 91:
                return "4B";
            case 92:
                return "0B573D1C1F180C150D3F1C180D0C0B1C5738170D10381510180A10171E44";
            case 93:
                return "0B57342A3838573A161409160A100D10171E2A181409151C3A160C170D44";
            case 94:
                return "0B5734161B10151C57342A3838572A181409151C3A160C170D44";
            case 95:
                return "0B5729160A0D290B161A1C0A0A3838280C1815100D005734161B10151C44";
            case 96:
                return "49";
            case 97:
                return "48";
            case 98:
                return "48";
            case 99:
                return "49";
            case 100:
                return "4B";
            case 101:
                return "4B";
            case 102:
                return "4B";
            case 103:
                return "4B";
            case 104:
                return "4B";
            case 105:
                return "4D";
            case 106:
                return "4D";
            case 107:
                return "4D";
            case 124:
                // Ids 124 to 128 fill the fourteenth to eighteenth positions of PRESET_KEYS.
                return "0B5734161B10151C573F0B18141C2B180D1C351014100D44";
            case 125:
                return "0B5734161B10151C572D180B1E1C0D3F0B18141C2B180D1C44";
            case 126:
                return "0B5734161B10151C573418013F0B18141C2B180D1C351C0F1C1544";
            case 127:
                return "0B5734161B10151C572F2A00171A30170D1C0B0F181544";
            case 128:
                return "0B5734161B10151C573F0B18141C2D10141C3B0C1D1E1C0D44";
            case 129:
                return "4A4A574A";
            case 130:
                return "4A49";
            case 131:
                return "4A49";
            case 132:
                return "4B";
            case 133:
                return "48";
            case 152:
                return "484F574E";
            case 153:
                return "4F49";
            case 154:
                return "4F49";
            case 155:
                return "4D";
            case 156:
                return "48";
            case 175:
                return "48485748";
            case 176:
                return "4049";
            case 177:
                return "4049";
            case 178:
                return "4F";
            case 179:
                return "49";
            case 202:
            // Ids 202 and 205 both give CRLF, while 207 and 208 give LF and CR alone.
            case 205:
                return "\r\n";
            case 206:
                // The prefix that starts every line presetBlock writes.
                return "+CVars=";
            case 207:
                return "\n";
            case 208:
                return "\r";
            default:
                return null;
        }
    }
}
