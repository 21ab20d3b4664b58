// Stand-in for the app's backend (not served here): the text the SSE streams carry, worked out
// from the request and the data files with plain rules (no language model): translations from
// the lesson scripts and the word list, sentence corrections, answer suggestions.
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Language {
    private Language() {
    }

    /** The Chinese of a lesson line when the text is one, else a word-by-word gloss. */
    static String translate(Data d, String text) {
        JsonObject turn = turnSaying(d, text);
        if (turn != null && turn.has("cn")) return turn.get("cn").getAsString();
        StringBuilder sb = new StringBuilder();
        for (String w : text.trim().split("\\s+")) {
            String[] row = d.word(w);
            sb.append(sb.length() > 0 ? " " : "").append(row == null ? w : row[3].split("；")[0] + w.replaceAll("[A-Za-z'-]", ""));
        }
        return sb.toString();
    }

    /**
     * The student's sentence with the corrections list applied, a capital letter and an end mark;
     * a one- or two-word answer is put into the full answer the question asks for.
     */
    static String improve(Data d, String question, String student) {
        String s = student.trim().replaceAll("\\s+", " ");
        if (s.isEmpty()) return "";
        for (String[] fix : d.corrections) {
            s = s.replaceAll("(?i)\\b" + Pattern.quote(fix[0]) + "\\b", Matcher.quoteReplacement(fix[1]));
        }
        s = s.replaceAll("[.!?]+$", "");
        if (s.split(" ").length <= 2) {
            String pattern = pattern(d, lastQuestion(question));
            if (pattern != null && pattern.contains("...")) s = pattern.replace("...", s).replaceAll("[.!?]+$", "");
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1) + ".";
    }

    /** An answer to the question: the lesson's expected answer, else one from the answer patterns. */
    static String suggest(Data d, String question) {
        JsonObject turn = turnSaying(d, question);
        if (turn != null && turn.has("expect")) return turn.get("expect").getAsString();
        String answer = pattern(d, lastQuestion(question));
        return answer != null ? answer : "Sorry, could you say that again?";
    }

    /** The text cut into stream chunks: a word with its following space, or two CJK characters. */
    static List<String> chunks(String text) {
        List<String> out = new ArrayList<>();
        Matcher m = Pattern.compile("[\\p{IsHan}\\p{InCJKSymbolsAndPunctuation}\\p{InHalfwidthAndFullwidthForms}]{1,2}|[^\\s\\p{IsHan}]+\\s*|\\s+")
                .matcher(text);
        while (m.find()) out.add(m.group());
        return out;
    }

    private static String pattern(Data d, String question) {
        String q = question.toLowerCase(Locale.ROOT).replaceAll("[^a-z' ]", " ").trim().replaceAll("\\s+", " ");
        String[] best = null;
        for (String[] row : d.answers) {
            if ((q + " ").startsWith(row[0] + " ") && (best == null || row[0].length() > best[0].length())) best = row;
        }
        if (best == null) return null;
        String rest = q.substring(Math.min(q.length(), best[0].length())).trim()
                .replaceAll("\\byour\\b", "my").replaceAll("\\byou\\b", "I");
        String a = best[1].replace("{rest}", rest).replaceAll("\\s+", " ").trim();
        return Character.toUpperCase(a.charAt(0)) + a.substring(1);
    }

    private static String lastQuestion(String text) {
        String last = text.trim();
        for (String sentence : text.split("(?<=[.!?])\\s+")) {
            if (sentence.trim().endsWith("?")) last = sentence.trim();
        }
        return last;
    }

    private static JsonObject turnSaying(Data d, String text) {
        String t = norm(text);
        if (t.isEmpty()) return null;
        for (JsonElement l : d.lessons) {
            for (JsonElement e : l.getAsJsonObject().getAsJsonArray("turns")) {
                JsonObject turn = e.getAsJsonObject();
                if (norm(turn.get("say").getAsString()).equals(t)) return turn;
            }
        }
        return null;
    }

    private static String norm(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", " ").trim();
    }
}
