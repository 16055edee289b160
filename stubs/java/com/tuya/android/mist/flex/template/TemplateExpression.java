// Stand-in for the vendor template engine's binding expressions (plain evaluator, syntax in MistCore's header).
package com.tuya.android.mist.flex.template;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Evaluates the {@code ${...}} bindings of a template against named roots (state, data, item, index, env). */
public final class TemplateExpression {

    /** Gives the value of a root name (e.g. "state") or null. */
    public interface Scope {
        Object lookup(String name);
    }

    private static final Map<String, Node> CACHE = new HashMap<>();

    private TemplateExpression() {
    }

    /** True if the value is a string holding at least one binding. */
    public static boolean isBound(Object value) {
        return value instanceof String && ((String) value).contains("${");
    }

    /**
     * Resolves a template value: strings with bindings are evaluated (a string that is one whole binding keeps
     * the result's type), maps and lists are resolved member by member, anything else is returned as is.
     */
    public static Object resolve(Object value, Scope scope) {
        if (value instanceof String) {
            return interpolate((String) value, scope);
        }
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Object e : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                out.put(String.valueOf(entry.getKey()), resolve(entry.getValue(), scope));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List) value) {
                out.add(resolve(o, scope));
            }
            return out;
        }
        return value;
    }

    private static Object interpolate(String text, Scope scope) {
        int start = text.indexOf("${");
        if (start < 0) {
            return text;
        }
        StringBuilder out = new StringBuilder();
        int pos = 0;
        while (start >= 0) {
            int end = closing(text, start + 2);
            if (end < 0) {
                throw new IllegalArgumentException("unclosed binding in: " + text);
            }
            Object v = evaluate(text.substring(start + 2, end), scope);
            if (start == 0 && end == text.length() - 1) {
                return v;
            }
            out.append(text, pos, start).append(v == null ? "" : String.valueOf(v));
            pos = end + 1;
            start = text.indexOf("${", pos);
        }
        return out.append(text.substring(pos)).toString();
    }

    private static int closing(String text, int from) {
        char quote = 0;
        for (int i = from; i < text.length(); i++) {
            char c = text.charAt(i);
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '}') {
                return i;
            }
        }
        return -1;
    }

    /** Evaluates one expression (the text between "${" and "}"). */
    public static Object evaluate(String expression, Scope scope) {
        Node node;
        synchronized (CACHE) {
            node = CACHE.get(expression);
            if (node == null) {
                Parser p = new Parser(expression);
                node = p.ternary();
                p.skip();
                if (p.pos < p.s.length()) {
                    throw new IllegalArgumentException("unexpected '" + p.s.substring(p.pos) + "' in: " + expression);
                }
                CACHE.put(expression, node);
            }
        }
        return node.eval(scope);
    }

    public static boolean truthy(Object v) {
        if (v == null) {
            return false;
        }
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        if (v instanceof String) {
            String s = (String) v;
            return !s.isEmpty() && !"false".equals(s);
        }
        if (v instanceof Collection) {
            return !((Collection) v).isEmpty();
        }
        return true;
    }

    /** Reads a member of a value: a map key, a list/array index, "length"/"size", or a bean property/field. */
    public static Object property(Object target, Object key) {
        if (target == null || key == null) {
            return null;
        }
        String name = String.valueOf(key);
        if (target instanceof Map) {
            return ((Map) target).get(name);
        }
        boolean isLength = "length".equals(name) || "size".equals(name);
        if (target instanceof List || target.getClass().isArray()) {
            int size = target instanceof List ? ((List) target).size() : Array.getLength(target);
            if (isLength) {
                return size;
            }
            int i;
            try {
                i = key instanceof Number ? ((Number) key).intValue() : Integer.parseInt(name);
            } catch (NumberFormatException e) {
                return null;
            }
            if (i < 0 || i >= size) {
                return null;
            }
            return target instanceof List ? ((List) target).get(i) : Array.get(target, i);
        }
        if (target instanceof Collection && isLength) {
            return ((Collection) target).size();
        }
        if (target instanceof CharSequence && isLength) {
            return ((CharSequence) target).length();
        }
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        Class<?> c = target.getClass();
        for (String m : new String[]{"get" + cap, "is" + cap, name}) {
            try {
                Method method = c.getMethod(m);
                if (method.getReturnType() != void.class) {
                    return method.invoke(target);
                }
            } catch (NoSuchMethodException ignored) {
                // try the next form
            } catch (Exception e) {
                return null;
            }
        }
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private interface Node {
        Object eval(Scope scope);
    }

    private static final class Parser {
        final String s;
        int pos;

        Parser(String s) {
            this.s = s;
        }

        void skip() {
            while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
                pos++;
            }
        }

        boolean eat(String token) {
            skip();
            if (s.startsWith(token, pos)) {
                // do not split "<=" / "==" / "&&" style tokens
                if ((token.equals("<") || token.equals(">") || token.equals("!")) && s.startsWith("=", pos + 1)) {
                    return false;
                }
                pos += token.length();
                return true;
            }
            return false;
        }

        Node ternary() {
            final Node cond = or();
            if (eat("?")) {
                final Node a = ternary();
                expect(":");
                final Node b = ternary();
                return sc -> truthy(cond.eval(sc)) ? a.eval(sc) : b.eval(sc);
            }
            return cond;
        }

        Node or() {
            Node left = and();
            while (eat("||")) {
                final Node l = left, r = and();
                left = sc -> {
                    Object v = l.eval(sc);
                    return truthy(v) ? v : r.eval(sc);
                };
            }
            return left;
        }

        Node and() {
            Node left = equality();
            while (eat("&&")) {
                final Node l = left, r = equality();
                left = sc -> {
                    Object v = l.eval(sc);
                    return !truthy(v) ? v : r.eval(sc);
                };
            }
            return left;
        }

        Node equality() {
            Node left = relation();
            while (true) {
                final boolean eq;
                if (eat("==")) {
                    eq = true;
                } else if (eat("!=")) {
                    eq = false;
                } else {
                    return left;
                }
                final Node l = left, r = relation();
                left = sc -> same(l.eval(sc), r.eval(sc)) == eq;
            }
        }

        Node relation() {
            Node left = additive();
            while (true) {
                final String op;
                if (eat("<=")) {
                    op = "<=";
                } else if (eat(">=")) {
                    op = ">=";
                } else if (eat("<")) {
                    op = "<";
                } else if (eat(">")) {
                    op = ">";
                } else {
                    return left;
                }
                final Node l = left, r = additive();
                left = sc -> {
                    Object a = l.eval(sc), b = r.eval(sc);
                    int c;
                    if (a instanceof Number && b instanceof Number) {
                        c = Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
                    } else if (a != null && b != null) {
                        c = String.valueOf(a).compareTo(String.valueOf(b));
                    } else {
                        return false;
                    }
                    switch (op) {
                        case "<=": return c <= 0;
                        case ">=": return c >= 0;
                        case "<": return c < 0;
                        default: return c > 0;
                    }
                };
            }
        }

        Node additive() {
            Node left = multiplicative();
            while (true) {
                final char op;
                if (eat("+")) {
                    op = '+';
                } else if (eat("-")) {
                    op = '-';
                } else {
                    return left;
                }
                final Node l = left, r = multiplicative();
                left = sc -> {
                    Object a = l.eval(sc), b = r.eval(sc);
                    if (op == '+' && (!(a instanceof Number) || !(b instanceof Number))) {
                        return (a == null ? "" : String.valueOf(a)) + (b == null ? "" : String.valueOf(b));
                    }
                    return arithmetic(op, a, b);
                };
            }
        }

        Node multiplicative() {
            Node left = unary();
            while (true) {
                final char op;
                if (eat("*")) {
                    op = '*';
                } else if (eat("/")) {
                    op = '/';
                } else if (eat("%")) {
                    op = '%';
                } else {
                    return left;
                }
                final Node l = left, r = unary();
                left = sc -> arithmetic(op, l.eval(sc), r.eval(sc));
            }
        }

        Node unary() {
            if (eat("!")) {
                final Node n = unary();
                return sc -> !truthy(n.eval(sc));
            }
            if (eat("-")) {
                final Node n = unary();
                return sc -> arithmetic('-', 0, n.eval(sc));
            }
            return postfix();
        }

        Node postfix() {
            Node node = primary();
            while (true) {
                if (eat(".")) {
                    final Node target = node;
                    final String name = identifier();
                    node = sc -> property(target.eval(sc), name);
                } else if (eat("[")) {
                    final Node target = node, key = ternary();
                    expect("]");
                    node = sc -> property(target.eval(sc), key.eval(sc));
                } else {
                    return node;
                }
            }
        }

        Node primary() {
            skip();
            if (pos >= s.length()) {
                throw new IllegalArgumentException("unexpected end of: " + s);
            }
            char c = s.charAt(pos);
            if (c == '(') {
                pos++;
                Node n = ternary();
                expect(")");
                return n;
            }
            if (c == '\'' || c == '"') {
                int end = s.indexOf(c, pos + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("unclosed string in: " + s);
                }
                final String str = s.substring(pos + 1, end);
                pos = end + 1;
                return sc -> str;
            }
            if (Character.isDigit(c)) {
                int start = pos;
                while (pos < s.length() && (Character.isDigit(s.charAt(pos)) || s.charAt(pos) == '.')) {
                    pos++;
                }
                String num = s.substring(start, pos);
                final Object value = num.contains(".") ? (Object) Double.valueOf(num) : narrow(Long.parseLong(num));
                return sc -> value;
            }
            final String name = identifier();
            switch (name) {
                case "true": return sc -> Boolean.TRUE;
                case "false": return sc -> Boolean.FALSE;
                case "null": return sc -> null;
                default: return sc -> sc.lookup(name);
            }
        }

        String identifier() {
            skip();
            int start = pos;
            while (pos < s.length() && (Character.isLetterOrDigit(s.charAt(pos)) || s.charAt(pos) == '_' || s.charAt(pos) == '$')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("name expected at " + pos + " in: " + s);
            }
            return s.substring(start, pos);
        }

        void expect(String token) {
            if (!eat(token)) {
                throw new IllegalArgumentException("'" + token + "' expected at " + pos + " in: " + s);
            }
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        if (a == null || b == null) {
            return a == b;
        }
        if (a instanceof String || b instanceof String || a instanceof Enum || b instanceof Enum) {
            return String.valueOf(a).equals(String.valueOf(b));
        }
        return a.equals(b);
    }

    private static Object arithmetic(char op, Object a, Object b) {
        Number x = toNumber(a), y = toNumber(b);
        boolean integral = isIntegral(x) && isIntegral(y) && op != '/';
        if (integral) {
            long l = x.longValue(), r = y.longValue();
            switch (op) {
                case '+': return narrow(l + r);
                case '-': return narrow(l - r);
                case '*': return narrow(l * r);
                default: return r == 0 ? null : narrow(l % r);
            }
        }
        double l = x.doubleValue(), r = y.doubleValue();
        switch (op) {
            case '+': return l + r;
            case '-': return l - r;
            case '*': return l * r;
            case '/': return l / r;
            default: return l % r;
        }
    }

    private static Number toNumber(Object v) {
        if (v instanceof Number) {
            return (Number) v;
        }
        if (v instanceof Boolean) {
            return (Boolean) v ? 1 : 0;
        }
        try {
            return v == null ? 0 : Double.valueOf(String.valueOf(v));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static boolean isIntegral(Number n) {
        return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
    }

    private static Object narrow(long v) {
        return v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE ? (Object) (int) v : (Object) v;
    }
}
