#!/usr/bin/env python3
"""Stand-in for the app's web API, which can't be had here.

Serves the three calls that the app makes (GET <endpoint>/<call>.awp?P1=<JSON>) under /web/UK on
127.0.0.1, and computes each reply from the request, the tokens that its logins issued and a data
file (users with password and country; channels by category code).
Usage: python3 stubs/api_server.py [port, 8080] [data file, stubs/data.json]
"""
import json
import os
import secrets
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

PREFIX = '/web/UK/'
port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
with open(sys.argv[2] if len(sys.argv) > 2 else os.path.join(os.path.dirname(__file__), 'data.json')) as f:
    data = json.load(f)
tokens = {}  # access token -> user id, for the logins of this run


def login(p):
    user = data['users'].get(p.get('user'))
    if user is None or user['pass'] != p.get('pass'):
        return {'retval': '0', 'errorMsg': 'Usuario o contraseña incorrectos'}
    token = secrets.token_hex(16)
    tokens[token] = p['user']
    return {'retval': '1', 'access_token': token, 'country': user['country']}


def check_token(p):
    user = tokens.get(p.get('accToken'))
    if user is None:
        return {'retval': '0'}
    return {'retval': '1', 'country': data['users'][user]['country']}


def get_chans(p):
    user = tokens.get(p.get('accToken'))
    if user is None:
        return {'opStatus': '0', 'sessUid': '0'}
    chans = data['categories'].get(p.get('catCode'))
    if chans is None:
        return {'opStatus': '0', 'sessUid': user, 'errorMsg': 'La categoría %s no existe;Elija otra' % p.get('catCode')}
    return {'opStatus': '1', 'sessUid': user, 'data': {'chans': chans}}


CALLS = {'doLoginPH.awp': login, 'checkTokenPH.awp': check_token, 'getChansPH.awp': get_chans}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlsplit(self.path)
        call = CALLS.get(url.path[len(PREFIX):]) if url.path.startswith(PREFIX) else None
        if call is None:
            self.send_error(404)
            return
        body = json.dumps(call(json.loads(parse_qs(url.query).get('P1', ['{}'])[0]))).encode()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
